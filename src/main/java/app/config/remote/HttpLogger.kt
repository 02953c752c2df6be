/*
 * Forwards OkHttp logging-interceptor lines to Timber at info level under one fixed tag.
 */
package app.config.remote

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

@Suppress("unused")
object HttpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Timber.tag("HttpAm4").i(message)
    }
}
