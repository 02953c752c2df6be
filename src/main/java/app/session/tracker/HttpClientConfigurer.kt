/*
 * Adds interceptors to an OkHttp builder and sets its connection specs and timeouts. The
 * interceptors are built in this order: body-level logging, user agent, API key, then encryption.
 * The last two take getter objects that read the key, flag and secret from SessionManager's config
 * on every call.
 */
package app.session.tracker

import app.config.remote.ApiKeyInterceptor
import app.config.remote.EncryptionInterceptor
import app.config.remote.HttpLogger
import app.core.AppContext
import app.session.addInterceptors
import app.useragent.UserAgentInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object HttpClientConfigurer : (OkHttpClient.Builder) -> Unit {

    override fun invoke(httpBuilder: OkHttpClient.Builder) {
        HttpLoggingInterceptor(HttpLogger).apply { level = HttpLoggingInterceptor.Level.BODY }
            .let { arrayOf<Interceptor>(it) }
            .plus(UserAgentInterceptor(AppContext.app))
            .plus(ApiKeyInterceptor(ApiKeyGetter))
            .plus(EncryptionInterceptor(EncryptionEnabledGetter, SecretKeyGetter))
            .also { httpBuilder.addInterceptors(*it) }
        httpBuilder.run {
            // Allows modern TLS as well as cleartext HTTP connections.
            connectionSpecs(listOf(okhttp3.ConnectionSpec.MODERN_TLS, okhttp3.ConnectionSpec.CLEARTEXT))
            // Connecting may take 10 seconds, and each read 11 seconds.
            connectTimeout(10000, TimeUnit.MILLISECONDS)
            readTimeout(11000, TimeUnit.MILLISECONDS)
        }
    }
}
