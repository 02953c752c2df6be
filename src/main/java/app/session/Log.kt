package app.session

import timber.log.Timber

/**
 * The in-app messages log, under the tag the engine's other classes write to.
 */
internal object Log {

    fun d(message: String) = Timber.tag("AppMessages4G").d(message)

    fun i(message: String) = Timber.tag("AppMessages4G").i(message)

    fun e(message: String, throwable: Throwable? = null) = Timber.tag("AppMessages4G").e(throwable, message)
}
