/*
 * Defines the "Water Logged" event, which adds no fields of its own.
 */
package app.analytics.water

import analytics.events.AppEvent

class WaterLoggedEvent : AppEvent(NAME) {
    companion object {
        /** Common **/
        const val NAME = "Water Logged"

    }
}
