package app.analytics.weight

import analytics.events.AppEvent

/**
 * One shared instance is reused every time this event is logged.
 */
object WeightSupportingPopupTappedEvent : AppEvent(NAME) {
    /** Common **/
    private const val NAME = "Weight Supporting Popup Tapped"
}
