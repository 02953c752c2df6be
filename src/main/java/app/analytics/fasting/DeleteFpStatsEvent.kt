/*
 * Defines the "Delete FP Stats" event, which adds no fields of its own.
 */
package app.analytics.fasting

import analytics.events.AppEvent

class DeleteFpStatsEvent : AppEvent(NAME) {
    companion object {
        /** Common **/
        const val NAME = "Delete FP Stats"
    }
}
