/*
 * Immutable help settings built by HelpConfigJson.toWebConfig, with every field non-null.
 */
package app.config3

data class HelpWebConfig(
    val version: String,
    val appId: String,
    val webContentHost: String
)
