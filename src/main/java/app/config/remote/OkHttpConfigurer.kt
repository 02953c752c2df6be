/*
 * Applies the shared client settings to an OkHttpClient builder: three interceptors, the allowed
 * connection specs and the timeouts.
 */
package app.config.remote

import app.core.AppContext
import app.session.addInterceptors
import app.useragent.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpConfigurer : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        val interceptors = arrayOf<Interceptor>(
            HttpLoggingInterceptor(HttpLogger).apply {
                // BODY level logs full request and response headers and bodies through HttpLogger.
                setLevel(HttpLoggingInterceptor.Level.BODY)
            },
            UserAgentInterceptor(AppContext.app),
            ApiKeyInterceptor(ApiKeyProvider)
        )

        builder.addInterceptors(*interceptors)
        // MODERN_TLS covers HTTPS, and CLEARTEXT keeps plain http URLs usable.
        builder.connectionSpecs(
            listOf(
                ConnectionSpec.MODERN_TLS,
                ConnectionSpec.CLEARTEXT
            )
        )
        // Connecting gives up after 10 seconds, and each read may wait 11 seconds.
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS)
        builder.readTimeout(11000, TimeUnit.MILLISECONDS)
    }
}
