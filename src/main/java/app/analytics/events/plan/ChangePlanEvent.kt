/*
 * Builds a "Change Plan" analytics event carrying the current and new plan names.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class ChangePlanEvent(namePlanCurrent: String, namePlanNew: String) :
    AppEvent("Change Plan") {
    init {
        mData.putString("Current Plan", namePlanCurrent)
        mData.putString("New Plan", namePlanNew)
    }

    companion object
}
