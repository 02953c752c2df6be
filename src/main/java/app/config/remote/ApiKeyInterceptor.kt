/*
 * Adds an API key header to each outgoing OkHttp request. The key is read from the provider on
 * every call, so a changed key applies to later requests.
 */
package app.config.remote

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ApiKeyInterceptor(private val apiKeyProvider: () -> String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        (chain as RealInterceptorChain).run {
            return request()
                .newBuilder()
                .addHeader(HEADER, apiKeyProvider.invoke())
                .build()
                .run { proceed(this) }
        }
    }

    companion object {
        /**
         * Name of the header that carries the key on every request.
         */
        const val HEADER = "X-API-KEY"
    }
}
