/*
 * Builds a "Start Plan" analytics event; timeChanged defaults to false, so omitting it reports
 * "No" for Time Settings Changed.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class StartPlanEvent(source: String, namePlan: String, timeChanged: Boolean = false) :
    AppEvent("Start Plan") {
    init {
        mData.putString("Source", source)
        mData.putString("Name", namePlan)
        mData.putString("Time Settings Changed", if (timeChanged) "Yes" else "No")
    }

    companion object
}
