/*
 * Defines the "We Stats Viewed" event; granularity is a free-form string stored unchanged under
 * "Granularity".
 */
package app.analytics.weight

import analytics.events.AppEvent

class WeStatsViewedEvent(granularity: String) : AppEvent(NAME) {

    init {
        mData.putString("Granularity", granularity)
    }

    companion object {
        /** Common **/
        const val NAME = "We Stats Viewed"
    }
}
