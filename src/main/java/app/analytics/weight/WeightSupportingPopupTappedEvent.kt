/*
 * A single shared object for the "Weight Supporting Popup Tapped" event, with no fields.
 */
package app.analytics.weight

import analytics.events.AppEvent

private const val NAME = "Weight Supporting Popup Tapped"

object WeightSupportingPopupTappedEvent : AppEvent(NAME) {
    /** Common **/
}
