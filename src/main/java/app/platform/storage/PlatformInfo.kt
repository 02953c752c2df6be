/*
 * Value holder that UserInfoStore builds from stored payment info, with an empty purchase list
 * when none is stored.
 */
package app.platform.storage

data class PlatformInfo(val system: String, val apiKey: String, val purchases: List<String>)
