package app.tracker.dashboard.recent.throttle

import android.view.View
import java.util.concurrent.TimeUnit

/**
 * See [BaseThrottleHandler]
 *
 * @param view view to attach listener
 * @param action action to apply on click event
 * @param wait delay period [units]
 * @param units unit for delay period
 */
class ThrottleClickListener<T : View>(
    view: T,
    val action: (T) -> Unit,
    wait: Long = 300,
    units: TimeUnit = TimeUnit.MILLISECONDS
) : BaseThrottleHandler(view, wait, units) {
    init {
        // Replaces any click listener already set on the view.
        view.setOnClickListener {
            // trySend never suspends; a click the actor cannot take right now is dropped.
            actor.trySend(Unit)
        }
    }
}
