/*
 * Builds a "Start FP Manually" analytics event tagged with its source.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class StartFpManuallyEvent(source: String) : AppEvent("Start FP Manually") {
    init {
        mData.putString("Source", source)
    }

    companion object
}
