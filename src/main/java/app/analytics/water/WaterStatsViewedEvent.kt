/*
 * Defines the "Water Stats Viewed" event, recording where the stats were opened from and at what
 * granularity.
 */
package app.analytics.water

import analytics.events.AppEvent

class WaterStatsViewedEvent(source: WaterStatsSource, granularity: Granularity) : AppEvent(NAME) {

    init {
        // Source stores the display string, e.g. "Whats New Popup", while Granularity stores the
        // constant name, e.g. "Weekly".
        mData.putString("Source", source.value)
        mData.putString("Granularity", granularity.name)

    }

    enum class WaterStatsSource (val value: String) {
        WaterTracker("Water Tracker"),
        Statistics("Statistics"),
        WhatsNew("Whats New Popup")
    }

    enum class Granularity {
        Daily,
        Weekly,
        Monthly,
        Default
    }

    companion object {
        /** Common **/
        const val NAME = "Water Stats Viewed"
    }
}
