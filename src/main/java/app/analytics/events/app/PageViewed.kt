package app.analytics.events.app

import analytics.events.AppEvent

/**
 * Triggers when user change page.
 * @param screen destination page of navigation.
 */
class PageViewed(screen: String) : AppEvent("Page Viewed") {
    init {
        // The screen name is passed through unchanged under Screen.
        mData.putString("Screen", screen)
    }
}
