/*
 * Pairs an API key with a URL as one immutable value.
 */
package app.auth

data class AuthApiConfig(
    val apiKey: String,
    val url: String
)
