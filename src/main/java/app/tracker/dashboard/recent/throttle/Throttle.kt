package app.tracker.dashboard.recent.throttle

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Emits the latest value received from this channel, then waits [wait] [units]
 * before taking the next one.
 */
fun <T> ReceiveChannel<T>.throttle(
    wait: Long,
    units: TimeUnit,
    context: CoroutineContext
): ReceiveChannel<T> = GlobalScope.produce(context) {
    // Nullable only so it can start empty; it is always assigned before sending.
    var latest: T? = null
    this@throttle.consumeEach {
        latest = it
        // Skip queued values so only the most recent one is sent
        while (!this@throttle.isEmpty) {
            latest = this@throttle.receive()
        }
        @Suppress("UNCHECKED_CAST")
        send(latest as T)
        // Nothing is taken from the source during this pause.
        delay(units.toMillis(wait))
    }
}
