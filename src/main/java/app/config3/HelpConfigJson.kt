/*
 * Holds the Gson-bound fields of the help section of the config; toWebConfig turns them into a
 * HelpWebConfig.
 */
package app.config3

import android.app.Application
import com.google.gson.annotations.SerializedName

class HelpConfigJson {
    @SerializedName("help_version")
    var helpVersion: String? = null

    @SerializedName("app_id")
    var appId: String? = null

    @SerializedName("web_content_host")
    var webContentHost: String? = null

    fun toWebConfig(app: Application): HelpWebConfig {
        // A missing help_version throws IllegalArgumentException. A missing app id falls back to
        // the application's package name, and a missing host falls back to a fixed default.
        val version = requireNotNull(helpVersion) { "'help_version' should be specified" }
        return HelpWebConfig(
            version = version,
            appId = appId ?: app.packageName,
            webContentHost = webContentHost ?: "content.service.example"
        )
    }
}
