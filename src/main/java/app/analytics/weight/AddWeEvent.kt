/*
 * Defines the "Add We" event, which adds no fields of its own.
 */
package app.analytics.weight

import analytics.events.AppEvent

class AddWeEvent : AppEvent(NAME) {
    companion object {
        /** Common **/
        const val NAME = "Add We"
    }
}
