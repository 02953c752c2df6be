/*
 * Defines the "Edit We" event with the caller's source string under "Source".
 */
package app.analytics.weight

import analytics.events.AppEvent

class EditWeEvent(source: String) : AppEvent(NAME) {

    init {
        mData.putString("Source", source)
    }

    companion object {
        /** Common **/
        const val NAME = "Edit We"
    }
}
