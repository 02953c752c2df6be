/*
 * Builds one OkHttp client on first use of the object, with a 4 MiB disk cache, and runs requests
 * through it synchronously. Interceptors run in the order added: header rewrite, then user agent,
 * then body logging.
 */
package app.network

import app.core.AppContext
import app.useragent.UserAgentInterceptor
import java.io.File
import java.io.IOException
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object CachingHttpClient {

    private val client: OkHttpClient

    init {
        val cacheDir = File(AppContext.app.cacheDir, "bcache")
        // 4 * 1024 * 1024 = 4,194,304 bytes; the L suffix keeps it a Long.
        val cacheSize = 4 * 1024 * 1024L
        val cache = Cache(cacheDir, cacheSize)
        val b = OkHttpClient.Builder()

        b.cache(cache)

        // Without CLEARTEXT in this list, only HTTPS URLs can be fetched.
        b.connectionSpecs(
            listOf(
                ConnectionSpec.MODERN_TLS,
                ConnectionSpec.COMPATIBLE_TLS
            )
        )

        b.addInterceptor(CacheControlInterceptor())
        b.addInterceptor(UserAgentInterceptor(AppContext.app.applicationContext))

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Added last, so it logs requests after the user agent step and responses before the
        // header rewrite.
        b.interceptors().add(loggingInterceptor)

        client = b.build()
    }

    fun execute(request: Request): Response {
        // Blocks the calling thread; the caller must close the returned response.
        val response = client.newCall(request).execute()
        Timber.d("[%d] %s", response.code, request.url)
        return response
    }

    class CacheControlInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse = chain.proceed(chain.request())

            val cacheControl = CacheControl.Builder()
                .noCache()
                .build().toString()

            return originalResponse.newBuilder().header("Cache-Control", cacheControl).build()
        }
    }
}
