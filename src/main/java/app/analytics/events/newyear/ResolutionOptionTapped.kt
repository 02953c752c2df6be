package app.analytics.events.newyear

import analytics.events.AppEvent

/**
 * Triggered when user taps on any of resolution option.
 * @param value Option number.
 */
class ResolutionOptionTapped(value: Int) : AppEvent("Resolution Option Tapped") {
    init {
        // value is 0-based and Goal is 1-based, e.g. 0 becomes "1".
        mData.putString("Goal", (value + 1).toString())
    }
}
