/*
 * Defines the "Start App from Come Back Local" event; the constructor's screen ID is stored under
 * "Screen ID".
 */
package app.analytics.comeback

import analytics.events.AppEvent

class StartAppFromComeBackLocalEvent (val screenId: String) : AppEvent(NAME) {

    init {
        mData.putString("Screen ID", screenId)
    }

    companion object {
        /** Common **/
        const val NAME = "Start App from Come Back Local"
    }
}
