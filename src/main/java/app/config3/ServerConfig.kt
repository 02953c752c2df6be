/*
 * Gson-bound server settings: an API key and a server URL, each null when absent from the JSON.
 */
package app.config3

import com.google.gson.annotations.SerializedName

internal class ServerConfig {
    @SerializedName("apiKey")
    var apiKey: String? = null

    @SerializedName("serverUrl")
    var serverUrl: String? = null
}
