package shared.util.os.handler

import com.badoo.mobile.util.WeakHandler

/**
 * The dashboard's ticker: a handler that the countdown tasks re-post themselves on every second.
 */
class TickerHandler : WeakHandler() {
    val handler: WeakHandler
        get() = this

    fun tickerOf(task: Runnable): Runnable = task
}
