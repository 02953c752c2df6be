package app.analytics.events.fasting

import analytics.events.AppEvent

/**
 * Triggers when user complete one fasting plan.
 */
class FastingPlanComplete(planName: String, numberOfFastingWindows: Int) : AppEvent("FP Complete") {

    init {
        // The window count is sent as text, e.g. 3 becomes "3".
        mData.putString("FP Number", numberOfFastingWindows.toString())
        mData.putString("Plan", planName)
    }
}
