/*
 * Defines an event sent as "Window Details Opened", with the caller's source string stored under
 * "Source".
 */
package app.analytics.fasting

import analytics.events.AppEvent

class SyvoVoOpenedEvent(source: String) : AppEvent(NAME) {

    init {
        mData.putString("Source", source)
    }

    companion object {
        /** Common **/
        const val NAME = "Window Details Opened"
    }
}
