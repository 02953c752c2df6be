/*
 * Defines the "Add FP Stats" event, storing the duration under "FP Duration" as a float, not a
 * string.
 */
package app.analytics.fasting

import analytics.events.AppEvent

class AddFpStatsEvent(fastingPeriodDuration: Float) : AppEvent(NAME) {

    init {
        mData.putFloat("FP Duration", fastingPeriodDuration)
    }

    companion object {
        /** Common **/
        const val NAME = "Add FP Stats"
    }
}
