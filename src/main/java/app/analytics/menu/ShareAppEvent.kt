/*
 * Defines the "Share App" event, which adds no fields of its own.
 */
package app.analytics.menu

import analytics.events.AppEvent

class ShareAppEvent : AppEvent(NAME) {
    companion object {
        /** Common **/
        const val NAME = "Share App"
    }
}
