/*
 * Defines the "Water Daily Goal Achieved" event, turning a goal percentage into a status label and
 * sending both as strings.
 */
package app.analytics.water

import analytics.events.AppEvent

class WaterDailyGoalAchievedEvent(percent: Int) : AppEvent(NAME) {

    enum class WaterStatus (val string: String) {
        Achieved("Achieved"),
        NotAchieved("Not Achieved"),
        Overachieved("Overachieved"),
        DidNotLog("Didn't log")
    }

    init {
        // The checks run in order: exactly 100 is Achieved, above 100 is Overachieved and 0 is
        // DidNotLog; anything else, negatives included, is NotAchieved, so 99 gives "Not
        // Achieved".
        val status = when {
            percent == 100 -> {WaterStatus.Achieved}
            percent > 100 -> {WaterStatus.Overachieved}
            percent == 0 -> {WaterStatus.DidNotLog}
            else -> {WaterStatus.NotAchieved}
        }
        mData.putString("Status",(status.string))
        mData.putString("Percentage of the Goal", percent.toString())
    }

    companion object {
        /** Common **/
        const val NAME = "Water Daily Goal Achieved"
    }

}
