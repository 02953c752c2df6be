/*
 * Defines the "Rate App" event with the caller's source string under "Source".
 */
package app.analytics.menu

import analytics.events.AppEvent

class RateAppEvent(source: String) : AppEvent(NAME) {

    init {
        mData.putString("Source", source)
    }

    companion object {
        /** Common **/
        const val NAME = "Rate App"
    }
}
