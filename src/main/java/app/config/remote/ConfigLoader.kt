/*
 * Fetches the app's config JSON over HTTP and parses it, falling back to stored or bundled JSON
 * when that fails. load() is the entry point. It calls getRemoteConfig(), which builds the URL
 * from SessionManager.config, reads the body through readBody() and passes it to parseConfig(). A
 * config that parsed remotely is saved under "previousConfig", and load() reads that key back
 * after a later failure. Every request here uses one lazily built OkHttpClient per instance.
 */
package app.config.remote

import android.util.Base64
import app.config2.SdkConfig
import app.session.SessionManager
import app.session.executeOnIoWith
import app.session.parseConfig as parseSessionConfig
import app.util.AppInfoUtils
import com.brivirel.am4.core.model.Config
import com.brivirel.am4.core.remote.ResponseException
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber

class ConfigLoader(private val am4SdkConfig: SdkConfig) {
    /**
     * Built on first use by HttpClientProvider, then reused for both the config fetch and the
     * error report.
     */
    private val httpClient: OkHttpClient by lazy(HttpClientProvider)

    /**
     * Closes the response in every case. A non-2xx status becomes a ResponseException carrying its
     * code and message, which load() catches.
     */
    private fun readBody(response: Response): String = response.use {
        if (response.isSuccessful) {
            response.body!!.string()
        } else {
            throw ResponseException(response.code, response.message)
        }
    }

    suspend fun getRemoteConfig(): Config? {
        val sessionConfig = SessionManager.config
        // An explicit configUrl wins; otherwise serverUrl "S" and package name "p.q" give
        // "S/static/p.q.json". Text that OkHttp cannot parse as an http or https URL throws here.
        val configLoadingUrl =
            (sessionConfig.configUrl ?: "${sessionConfig.serverUrl}/static/${AppInfoUtils.instance.packageName}.json").toHttpUrlOrNull()
                ?: run {
                    Timber.tag("AppMessages4G").e("Invalid config url")
                    throw IllegalStateException("Invalid config url")
                }
        val configRequest = Request.Builder().url(configLoadingUrl).build()
        Timber.tag("AppMessages4G").d("Started remote config loading")
        val configJsonString = executeOnIoWith { readBody(httpClient.newCall(configRequest).execute()) }
        // Only text that parsed is stored, and nothing is stored when there is no session.
        return parseConfig(configJsonString)?.also { config ->
            SessionManager.session?.campaignStore?.moduleProperties?.putString(
                "previousConfig",
                configJsonString
            )
            Timber.tag("AppMessages4G").d("Valid config saved locally")
        }
    }

    suspend fun load(): Config? {
        try {
            // A null result is returned as is; the fallbacks run only after an exception.
            return getRemoteConfig()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag("AppMessages4G").e(e, "Remote config loading error")
        }

        Timber.tag("AppMessages4G").d("Started local config loading")

        // Fall back to the last valid remote config, then to the bundled default
        val previousConfig = try {
            // A missing session, store or key yields null. A parse error is logged and also yields
            // null, so the bundled default is tried next.
            SessionManager.session
                ?.campaignStore
                ?.moduleProperties
                ?.getString("previousConfig")
                ?.let { json ->
                    json.parseSessionConfig().also { Timber.tag("AppMessages4G").d("Previous config loaded:  \n$json") }
                }
        } catch (e: Exception) {
            Timber.tag("AppMessages4G").e(e, "Previous config error")
            null
        }

        if (previousConfig != null) {
            return previousConfig
        } else {
            // The bundled default is turned into JSON text with toString() and parsed by the same
            // function as the remote and stored config.
            val string = am4SdkConfig.defaultConfig?.toString()

            val defaultConfig = try {
                string?.let { it.parseSessionConfig() }
            } catch (e: Exception) {
                Timber.tag("AppMessages4G").e(e, "Unable to parse local config")
                null
            }

            // Returns the default when it parsed; otherwise control reaches the final return and
            // load() yields null, meaning every source failed.
            defaultConfig
                ?.also { Timber.tag("AppMessages4G").d("Local config loaded: \n$string") }
                ?.let {
                    return defaultConfig
                }
        }
        return null
    }

    /**
     * Returns the parsed config. On a JsonSyntaxException it first posts the bad text to the
     * server and then rethrows, so load() still moves on to the fallbacks. An exception raised
     * while reporting surfaces instead of the parse error, and load() handles it the same way.
     */
    private suspend fun parseConfig(configJsonString: String): Config? {
        return try {
            val config = configJsonString.parseSessionConfig()
            Timber.tag("AppMessages4G").d("Remote config loaded: \n$configJsonString")
            config
        } catch (e: JsonSyntaxException) {
            // Report the unparsable config to the server before rethrowing
            executeOnIoWith {
                val reason = e.message ?: "Empty error"
                Timber.tag("AppMessages4G").e("Config parsing error")

                val sessionConfig = SessionManager.config
                val errorUrl = "${sessionConfig.serverUrl}/api/json/failed".toHttpUrlOrNull()

                // When serverUrl does not form a valid URL the report is only logged, and the
                // parse error is still rethrown below.
                if (errorUrl == null) {
                    Timber.tag("AppMessages4G").e("Invalid config error url")
                } else {
                    // The payload carries the raw text, the parser's message and the SDK version
                    // name.
                    val json = JsonObject()
                    json.addProperty("json", configJsonString)
                    json.addProperty("reason", reason)
                    json.addProperty("sdkVersion", AppInfoUtils.instance.sdkVersionName)

                    var body = json.toString()

                    //Encrypt body
                    if (sessionConfig.encryptionEnabled) {
                        // The secret key string's bytes are used as the raw AES key, so their
                        // length must be 16, 24 or 32 bytes or init() throws.
                        val key = SecretKeySpec(
                            sessionConfig.secretKey.toByteArray(),
                            "AES/ECB/PKCS7Padding"
                        )

                        val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, key)
                        // The request below sends this Base64 text under the same application/json
                        // media type.
                        body = Base64.encodeToString(
                            cipher.doFinal(body.toByteArray()), Base64.DEFAULT
                        )
                    }

                    val errorRequest = Request.Builder()
                        .url(errorUrl)
                        .method("POST", RequestBody.create("application/json".toMediaType(), body))
                        .build()

                    // The reply is read only so that a non-2xx status becomes a ResponseException;
                    // its content is discarded.
                    readBody(httpClient.newCall(errorRequest).execute())
                }
            }

            throw e
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Acts as the lazy initializer for httpClient, applying OkHttpConfigurer's shared settings to
     * a fresh builder.
     */
    private object HttpClientProvider : () -> OkHttpClient {
        override fun invoke() = OkHttpClient.Builder().apply {
            OkHttpConfigurer.invoke(this)
        }.build()
    }
}
