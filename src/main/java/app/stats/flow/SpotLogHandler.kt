/*
 * Logs the given spot name through a new AnalyticsTracker on each call.
 */
package app.stats.flow

import app.analytics.tracker.AnalyticsTracker

object SpotLogHandler : (String) -> Unit {

    override fun invoke(spot: String) {
        AnalyticsTracker().trackSpot(spot)
    }
}
