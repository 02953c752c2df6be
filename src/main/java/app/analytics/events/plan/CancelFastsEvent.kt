/*
 * Builds a "Cancel Fasts" analytics event recording whether plans were canceled.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class CancelFastsEvent(
    canceled: Boolean
) : AppEvent("Cancel Fasts") {

    init {
        mData.putString("Result", if (canceled) "Canceled Plans" else "Keep Active")
    }

    companion object
}
