/*
 * Sends a spot event through the Brivirel SDK, first logging its name and data to Timber.
 */
package app.analytics.tracker

import com.brivirel.android.BrivirelSdk

class AnalyticsTracker {

    fun trackSpot(spot: String) {
        // The spot string also becomes the event name.
        val event = SpotEvent(
            spot = spot,
            name = spot
        )
        timber.log.Timber.tag("BrivirelAnalytics")
            .d("%s, data: %s.", event.getName(), event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
