/*
 * Configures an OkHttp builder with logging, user-agent and API-key interceptors, modern TLS plus
 * cleartext connection specs, and 10-second connect and read timeouts.
 */
package auth.client

import app.core.AppContext
import app.useragent.UserAgentInterceptor
import app.config.remote.ApiKeyInterceptor
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal object HttpClientConfig {
    operator fun invoke(builder: OkHttpClient.Builder) {
        builder.apply {
            // OkHttp runs application interceptors in the order they are added, and BASIC logging
            // records only request and response lines.
            arrayOf<Interceptor>(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BASIC
                },
                UserAgentInterceptor(AppContext.get().applicationContext),
                ApiKeyInterceptor(ApiKeyProvider::invoke)
            ).forEach {
                addInterceptor(it)
            }

            // CLEARTEXT allows plain HTTP alongside modern TLS.
            connectionSpecs(
                listOf(
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.CLEARTEXT
                )
            )

            connectTimeout(10000, TimeUnit.MILLISECONDS)
            readTimeout(10_000, TimeUnit.MILLISECONDS)
        }
    }
}
