/*
 * Supplies the easy-start meal suggestions to the shared PlanPhases base by overriding its
 * description, focus and BMI-grouped schedule properties. Every schedule here has five phases:
 * breakfast, snack, lunch, snack, dinner. The schedules are built by createFivePhaseMeals, which
 * hands them to the base-class helper withDefaultPhases. The focus pair is the same for every
 * user, and bmi is only forwarded to the base class.
 */
package app.fasting.nutrition

import androidx.annotation.StringRes
import app.di.factory.PhaseInfo
import app.di.factory.PhaseInfo.EatingPhase
import app.di.factory.PhaseInfo.SnacksPhase
import app.di.factory.PlanPhases
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

/**
 * The constructor takes isPremium third, but PlanPhases receives it last, after heightCm.
 * Positional callers must follow this class's order, not the base class's order.
 */
class EasyStartNutritionPlan(
    fastingPlan: FastingPlan,
    bmi: Double,
    isPremium: Boolean,
    weightKg: Double,
    heightCm: Float
) : PlanPhases(fastingPlan, bmi, weightKg, heightCm, isPremium) {

    override val descriptionRes: Int = R.string.nutrition_easy_start_rec_description

    /**
     * Fixed icon and label pairs for protein and soluble fiber. They do not depend on bmi, unlike
     * the LeanGains plan, which switches its pair at a BMI of 25.0.
     */
    override val focusInfo: FocusInfo = FocusInfo(
        R.drawable.ic_protein,
        R.string.nutrients_protein,
        R.drawable.ic_fiber,
        R.string.nutrients_soluble_fiber
    )

    /**
     * There are four groups in the order underweight, normal weight, overweight and obesity, and
     * each group holds two alternative day schedules. Every list is built eagerly while this
     * object is constructed, so all eight phase lists exist even though only one may ever be
     * shown.
     */
    override val bmiPlanGroups: BmiPlanGroups = BmiPlanGroups(
        // Underweight
        listOf(
            createFivePhaseMeals(
                R.string.easy_start_underweight_opt1_breakfast,
                R.string.easy_start_underweight_opt1_snack1,
                R.string.easy_start_underweight_opt1_lunch,
                R.string.easy_start_underweight_opt1_snack2,
                R.string.easy_start_underweight_opt1_dinner
            ),
            createFivePhaseMeals(
                R.string.easy_start_underweight_opt2_breakfast,
                R.string.easy_start_underweight_opt2_snack1,
                R.string.easy_start_underweight_opt2_lunch,
                R.string.easy_start_underweight_opt2_snack2,
                R.string.easy_start_underweight_opt2_dinner
            )
        ),
        // Normal weight
        listOf(
            createFivePhaseMeals(
                R.string.easy_start_normalweight_opt1_breakfast,
                R.string.easy_start_normalweight_opt1_snack1,
                R.string.easy_start_normalweight_opt1_lunch,
                R.string.easy_start_normalweight_opt1_snack2,
                R.string.easy_start_normalweight_opt1_dinner
            ),
            createFivePhaseMeals(
                R.string.easy_start_normalweight_opt2_breakfast,
                R.string.easy_start_normalweight_opt2_snack1,
                R.string.easy_start_normalweight_opt2_lunch,
                R.string.easy_start_normalweight_opt2_snack2,
                R.string.easy_start_normalweight_opt2_dinner
            )
        ),
        // Overweight
        listOf(
            createFivePhaseMeals(
                R.string.easy_start_overweight_opt1_breakfast,
                R.string.easy_start_overweight_opt1_snack1,
                R.string.easy_start_overweight_opt1_lunch,
                R.string.easy_start_overweight_opt1_snack2,
                R.string.easy_start_overweight_opt1_dinner
            ),
            createFivePhaseMeals(
                R.string.easy_start_overweight_opt2_breakfast,
                R.string.easy_start_overweight_opt2_snack1,
                R.string.easy_start_overweight_opt2_lunch,
                R.string.easy_start_overweight_opt2_snack2,
                R.string.easy_start_overweight_opt2_dinner
            )
        ),
        // Obesity
        listOf(
            createFivePhaseMeals(
                R.string.easy_start_obesity_opt1_breakfast,
                R.string.easy_start_obesity_opt1_snack1,
                R.string.easy_start_obesity_opt1_lunch,
                R.string.easy_start_obesity_opt1_snack2,
                R.string.easy_start_obesity_opt1_dinner
            ),
            createFivePhaseMeals(
                R.string.easy_start_obesity_opt2_breakfast,
                R.string.easy_start_obesity_opt2_snack1,
                R.string.easy_start_obesity_opt2_lunch,
                R.string.easy_start_obesity_opt2_snack2,
                R.string.easy_start_obesity_opt2_dinner
            )
        )
    )

    /**
     * Only breakfast gets closesWith = eatWindow, unconditionally. The lunch and dinner
     * EatingPhases and both SnacksPhases keep their defaults. Both snacks share the phase_snacks
     * title, so they differ only by their content resource. eatWindow is read here after the
     * PlanPhases constructor has run, and its value at that moment is stored in the breakfast
     * phase.
     */
    private fun createFivePhaseMeals(
        @StringRes breakfastMeal: Int,
        @StringRes snack1: Int,
        @StringRes lunch: Int,
        @StringRes snack2: Int,
        @StringRes dinner: Int
    ): List<PhaseInfo> = withDefaultPhases(
        EatingPhase(
            R.string.phase_breakfast,
            breakfastMeal,
            closesWith = eatWindow
        ),
        SnacksPhase(
            R.string.phase_snacks,
            snack1
        ),
        EatingPhase(
            R.string.phase_lunch,
            lunch
        ),
        SnacksPhase(
            R.string.phase_snacks,
            snack2
        ),
        EatingPhase(
            R.string.phase_dinner,
            dinner
        )
    )
}
