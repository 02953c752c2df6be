package app.tracker.dashboard.recent.throttle

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import java.util.concurrent.TimeUnit

/**
 * Throttle handler that delays emitting events for some period of time.
 * If new event comes in during cooldown its dropped see [ThrottleClickListener].
 *
 * @param view component to attach handler to
 * @param wait delay period [units]
 * @param units unit for delay period
 */
abstract class BaseThrottleHandler(
    view: View,
    wait: Long = 300,
    units: TimeUnit = TimeUnit.MILLISECONDS
) {

    /**
     * State of job for sender
     */
    val scope = Job()

    /**
     * Setting up a buffer which updates on new emissions and delay is elapsed
     */
    val actor = GlobalScope.actor<Unit>(Dispatchers.Main + scope) {
        // Throttling runs on Default, while the action runs in the actor on Main. Cancelling scope
        // stops both.
        channel.throttle(wait, units, Dispatchers.Default).consumeEach {
            // Only ThrottleClickListener subclasses work here; any other subclass throws
            // ClassCastException on the first event.
            @Suppress("UNCHECKED_CAST")
            (this@BaseThrottleHandler as ThrottleClickListener<View>).action(view)
        }
    }
}
