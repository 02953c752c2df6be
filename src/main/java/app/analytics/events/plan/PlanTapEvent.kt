/*
 * Builds a "Plan Tap" analytics event recording the source and tapped plan name.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class PlanTapEvent(source: String, namePlan: String) : AppEvent("Plan Tap") {
    init {
        mData.putString("Source", source)
        mData.putString("Name", namePlan)
    }

    companion object
}
