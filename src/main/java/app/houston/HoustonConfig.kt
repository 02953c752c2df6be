/*
 * Config service settings: credentials, config URL, asset paths for the bundled config and
 * optional schema, and a host with a default.
 */
package app.houston

data class HoustonConfig @JvmOverloads constructor(
    val apiKey: String,
    val apiSecretKey: String,
    val configUrl: String,
    val configAssetsPath: String,
    val configSchemaAssetsPath: String? = null,
    val host: String = "https://experiments.service.example/"
)
