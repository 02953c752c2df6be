/*
 * A single shared object for the "Weight Goal Reached Popup Shown" event, with no fields.
 */
package app.analytics.weight

import analytics.events.AppEvent

private const val NAME = "Weight Goal Reached Popup Shown"

object WeightGoalReachedPopupShownEvent : AppEvent(NAME) {
    /** Common **/
}
