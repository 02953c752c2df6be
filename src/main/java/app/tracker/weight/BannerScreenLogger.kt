/*
 * Sends the Weight Banner analytics event each time it is invoked.
 */
package app.tracker.weight

import app.core.sos.Analytics

object BannerScreenLogger : () -> Unit {
    override fun invoke() {
        Analytics.trackEvent("Weight Banner")
    }
}
