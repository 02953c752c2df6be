/*
 * Defines the "Set We Goal" event, which adds no fields of its own.
 */
package app.analytics.weight

import analytics.events.AppEvent

class SetWeGoalEvent : AppEvent(NAME) {
    companion object {
        /** Common **/
        const val NAME = "Set We Goal"
    }
}
