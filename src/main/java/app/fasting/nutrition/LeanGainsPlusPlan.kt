/*
 * Supplies the content for one meal plan: a description string, two focus items that each pair an
 * icon with a label, and meal options grouped into four lists. Each group holds two options, and
 * createMealPhases builds each option as a breakfast, lunch and dinner sequence. The resource
 * names mark the groups as underweight, normal weight, overweight and obesity, in constructor
 * order. BmiPlanGroups and PlanPhases decide which group is shown.
 */
package app.fasting.nutrition

import app.di.factory.PhaseInfo
import app.di.factory.PhaseInfo.EatingPhase
import app.di.factory.PlanPhases
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

/**
 * isPremium is the third parameter here but is passed last to PlanPhases, so callers must follow
 * this class's argument order, not the superclass's.
 */
class LeanGainsPlusPlan(
    fastingPlan: FastingPlan, fastWindow: Double, isPremium: Boolean, weightKg: Double, heightCm: Float
) : PlanPhases(fastingPlan, fastWindow, weightKg, heightCm, isPremium) {
    override val descriptionRes: Int = R.string.nutrition_leangains_plus_rec_description
    override val focusInfo = FocusInfo(
        R.drawable.ic_protein, R.string.leangains_focus_underweight1,
        R.drawable.ic_macro_fiber, R.string.leangains_plus_focus1
    )
    /**
     * This property is initialized after the PlanPhases constructor has finished, which is why
     * createMealPhases can read eatWindow while the list is built. Each list's position in the
     * constructor must match the group named in its resource names.
     */
    override val bmiPlanGroups = BmiPlanGroups(
        listOf(
            createMealPhases(
                R.string.leangains_plus_underweight_opt1_breakfast,
                R.string.leangains_plus_underweight_opt1_lunch,
                R.string.leangains_plus_underweight_opt1_dinner,
            ),
            createMealPhases(
                R.string.leangains_plus_underweight_opt2_breakfast,
                R.string.leangains_plus_underweight_opt2_lunch,
                R.string.leangains_plus_underweight_opt2_dinner,
            ),
        ),
        listOf(
            createMealPhases(
                R.string.leangains_plus_normalweight_opt1_breakfast,
                R.string.leangains_plus_normalweight_opt1_lunch,
                R.string.leangains_plus_normalweight_opt1_dinner,
            ),
            createMealPhases(
                R.string.leangains_plus_normalweight_opt2_breakfast,
                R.string.leangains_plus_normalweight_opt2_lunch,
                R.string.leangains_plus_normalweight_opt2_dinner,
            ),
        ),
        listOf(
            createMealPhases(
                R.string.leangains_plus_overweight_opt1_breakfast,
                R.string.leangains_plus_overweight_opt1_lunch,
                R.string.leangains_plus_overweight_opt1_dinner,
            ),
            createMealPhases(
                R.string.leangains_plus_overweight_opt2_breakfast,
                R.string.leangains_plus_overweight_opt2_lunch,
                R.string.leangains_plus_overweight_opt2_dinner,
            ),
        ),
        listOf(
            createMealPhases(
                R.string.leangains_plus_obesity_opt1_breakfast,
                R.string.leangains_plus_obesity_opt1_lunch,
                R.string.leangains_plus_obesity_opt1_dinner,
            ),
            createMealPhases(
                R.string.leangains_plus_obesity_opt2_breakfast,
                R.string.leangains_plus_obesity_opt2_lunch,
                R.string.leangains_plus_obesity_opt2_dinner,
            ),
        ),
    )

    fun createMealPhases(
        breakfastRes: Int, lunchRes: Int, dinnerRes: Int,
    ): List<PhaseInfo> {
        // Only breakfast gets closesWith = eatWindow; lunch and dinner keep EatingPhase's default,
        // and withDefaultPhases receives the three phases in this order.
        return withDefaultPhases(
            EatingPhase(R.string.phase_breakfast, breakfastRes, closesWith = eatWindow),
            EatingPhase(R.string.phase_lunch, lunchRes),
            EatingPhase(R.string.phase_dinner, dinnerRes),
        )
    }
}
