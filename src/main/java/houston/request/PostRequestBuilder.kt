/*
 * Builds a signed OkHttp POST request: callers set path and extraParams, then call build. The URL
 * gets the host, the path segments and the API key as a query parameter, and the form body carries
 * app, device, locale and advertising-id fields. A millisecond timestamp goes into a header and,
 * with the key, path and secret key, into a string whose Sha1Hex digest becomes the auth header.
 */
package houston.request

import android.content.Context
import app.util.hash.Sha1Hex
import app.houston.HoustonConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import java.util.Locale

internal class PostRequestBuilder {
    // the path to POST requests
    var path: String? = null

    // optional extra params to send with POST request
    var extraParams: Map<String, String>? = null

    /**
     * Reads path and extraParams when called, so changes made afterwards do not alter a request
     * already built.
     */
    suspend fun build(context: Context, config: HoustonConfig): Request? = withContext(Dispatchers.Default) {
        // re-construct POST request url
        val url: HttpUrl = config.host.toHttpUrl() ?: return@withContext null
        val builder = url.let {
            it.newBuilder().apply {
                path?.let { path ->
                    addEncodedPathSegments(path)
                }

                // add api key as a query param too
                addQueryParameter("api_key", config.apiKey)
            }
        }

        // construct http body
        val timestamp: String = System.currentTimeMillis().toString()
        // With apiKey k, path v1/config, secret s and timestamp 1700, this gives
        // "k/v1/configs1700"; with no path it gives "k/s1700".
        val hash = String.format("%s/%s%s%s", config.apiKey, path ?: "", config.apiSecretKey, timestamp)

        val appInfo = AppInfo(context)
        val requestBody: RequestBody = FormBody.Builder().apply {
            add("bundle_id", appInfo.packageName)
            add("sdk_version", "2.16.8")
            add("platform", "android")
            add("os_version", android.os.Build.VERSION.RELEASE)
            add("app_version", "${appInfo.versionName}")
            add("build_version", "${appInfo.versionCode}")
            add("store_version", "${appInfo.versionName}")
            add("device_model", android.os.Build.MODEL)
            add("device_lang", Locale.getDefault().toString())
            add("device_country", Locale.getDefault().country)

            add("idfa", "${appInfo.advertisingId}")
            add("api_key", config.apiKey)

            // append optional extra params
            extraParams?.forEach {
                add(it.key, it.value)
            }
        }.build()

        // create the actual post request
        return@withContext Request.Builder().apply {
            url(builder.build())
            // Stops OkHttp from answering this request out of its response cache.
            cacheControl(CacheControl.FORCE_NETWORK)
            addHeader("X-TIMESTAMP", timestamp)
            addHeader("X-AUTH", Sha1Hex.sha1Hex(hash))
            post(requestBody)
        }.build()
    }

    companion object
}
