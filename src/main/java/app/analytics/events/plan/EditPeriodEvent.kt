/*
 * Builds an "Edit Period" analytics event from plan name, edit flags, source and period.
 */
package app.analytics.events.plan

import analytics.events.AppEvent

class EditPeriodEvent(
    namePlan: String,
    dateEdited: Boolean,
    timeEdited: Boolean,
    source: String,
    editedPeriod: String
) : AppEvent("Edit Period") {
    init {
        mData.putString("Name", namePlan)
        mData.putString("Date Edited", if (dateEdited) "Yes" else "No")
        mData.putString("Edited Period", editedPeriod)
        mData.putString("Source", source)
        // A false flag is reported as "End Time", so it picks which time was edited.
        mData.putString("Time Edited", if (timeEdited) "Start Time" else "End Time")
    }

    companion object
}
