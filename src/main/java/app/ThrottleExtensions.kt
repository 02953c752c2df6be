package app

import android.view.View
import app.tracker.dashboard.recent.throttle.ThrottleClickListener

/**
 * Runs the action on a click, dropping the clicks that come within 300 ms of the last one taken.
 */
fun <T : View> T.setOnThrottledClickListener(action: (T) -> Unit) {
    ThrottleClickListener(this, action)
}
