/*
 * Builds an "Open EW Manually" analytics event tagged with its source.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class OpenEwManuallyEvent(source: String) : AppEvent("Open EW Manually") {
    init {
        mData.putString("Source", source)
    }

    companion object
}
