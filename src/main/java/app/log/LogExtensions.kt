package app.log

import timber.log.Timber

/**
 * The in-app messages engine's log lines, under the tag its other classes write to.
 */
fun String.log() = Timber.tag("AppMessages4G").d(this)

fun String.logV(tag: String) = Timber.tag(tag).v(this)

fun Throwable.logE(message: String, tag: String) = Timber.tag(tag).e(this, message)

fun logError(message: String) = Timber.tag("AppMessages4G").e(message)

object Logger {
    fun d(tag: String, message: String) = Timber.tag(tag).d(message)
}
