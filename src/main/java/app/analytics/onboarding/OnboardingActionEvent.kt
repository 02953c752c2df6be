/*
 * Assembles the answers given during onboarding into one "Onboarding Action" event. Screens that
 * were not answered are left out: an id of -1, a null time, a missing height action or an index
 * out of range adds no attribute. The plan and both weight flags are always written. Index answers
 * are looked up in the companion's label lists.
 */
package app.analytics.onboarding

import analytics.events.AppEvent

/*
* Event: "Onboarding Action"
* */

class OnboardingActionEvent(goalId: Int, experienceId: Int, firstMealTime: String?,
                            lastMealTime: String?, weightSet: Boolean, goalSet: Boolean,
                            hungryMostIdx: Int, motivationIdx: Int, eatTimesIdx: Int,
                            plan: String,
                            heightAction: HeightAction? = null
                            ) : AppEvent("Onboarding Action") {

    init {
        // Goal ids 0 to 2 have their own labels; any other id except -1, such as 3, becomes
        // "Overall".
        if (goalId != -1) mData.putString("Goal Screen", when(goalId) {
            0 -> "Weight"
            1 -> "Advice"
            2 -> "Mind"
            else -> "Overall"
        })
        // Only 0 and 2 are named, so 1 or any other id except -1 is reported as "Tried".
        if (experienceId != -1) mData.putString("Experience Screen", when(experienceId) {
            0 -> "Never"
            2 -> "Experienced"
            else -> "Tried"
        })
        if (heightAction != null) mData.putString("Height Screen", heightAction.string)
        // Only the exact text "8:0" is reported as "Default"; any other time is written unchanged.
        if (firstMealTime != null) mData.putString("First Meal Screen", if (firstMealTime == "8:0") "Default" else firstMealTime)
        if (lastMealTime != null) mData.putString("Last Meal Screen", if (lastMealTime == "20:0") "Default" else lastMealTime)
        mData.putString("We Now", if (weightSet) "Set We" else "Skip We")
        mData.putString("We Goal", if (!goalSet) "Skip We" else "Set We")
        mData.putString("Plan Selected", plan)
        // The index must be within the list, so 2 gives "Evening" while -1 or 4 leaves the
        // attribute out.
        if (hungryMostIdx >= 0 && morningOptions.size > hungryMostIdx) mData.putString("Hungry Most Screen", morningOptions[hungryMostIdx])
        if (motivationIdx >= 0 && motivationOptions.size > motivationIdx) mData.putString("Motivation Screen", motivationOptions[motivationIdx])
        if (eatTimesIdx >= 0 && eatTimesOptions.size > eatTimesIdx) mData.putString("Number of meals Screen", eatTimesOptions[eatTimesIdx])
    }

    companion object {
        /**
         * JvmField exposes these lists to Java as plain static fields instead of getters.
         */
        @JvmField
        val morningOptions = listOf("Morning", "Day", "Evening", "Never")
        @JvmField
        val motivationOptions = listOf("Yes", "No", "Dont Know")
        @JvmField
        val eatTimesOptions = listOf("1-2", "3-4", "5 and more")

        /**
         * Nested in the companion, which is why other events reach it through
         * OnboardingActionEvent.Companion.HeightAction.
         */
        enum class HeightAction(val string: String) {
            Skip("Skip Height"), Set("Set Height"), Edit("Edit Height")
        }
    }
}
