/*
 * Builds an "Update Plan" analytics event holding only the plan name.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class UpdatePlanEvent(namePlan: String) : AppEvent("Update Plan") {
    init {
        mData.putString("Name", namePlan)
    }

    companion object
}
