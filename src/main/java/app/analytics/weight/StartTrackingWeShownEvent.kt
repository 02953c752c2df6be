/*
 * Defines the "Start Tracking We Shown" event, which adds no fields.
 */
package app.analytics.weight

import analytics.events.AppEvent

class StartTrackingWeShownEvent : AppEvent(NAME) {
    companion object {
        /** Common **/
        const val NAME = "Start Tracking We Shown"
    }
}
