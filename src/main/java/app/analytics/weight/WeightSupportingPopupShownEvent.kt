/*
 * A single shared object for the "Weight Supporting Popup Shown" event, with no fields.
 */
package app.analytics.weight

import analytics.events.AppEvent

private const val NAME = "Weight Supporting Popup Shown"

object WeightSupportingPopupShownEvent : AppEvent(NAME) {
    /** Common **/
}
