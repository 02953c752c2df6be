/*
 * Supplies LeanGains meal suggestions to PlanPhases. The focus pair is picked from bmi at
 * construction. Every BMI group offers two schedules: a breakfast-first, four-phase day from
 * createFourPhaseMeals and a lunch-first day from createLunchFirstMeals. Both builders pass their
 * phases through the base-class withDefaultPhases. Both also set the first meal's closesWith to
 * eatWindow only when the base-class isCustom flag is true.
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
 * The constructor parameter order differs from PlanPhases, where isPremium goes last. Here bmi is
 * read directly, for focusInfo, as well as being forwarded to the base class.
 */
class LeanGainsNutritionPlan(
    fastingPlan: FastingPlan,
    bmi: Double,
    isPremium: Boolean,
    weightKg: Double,
    heightCm: Float
) : PlanPhases(fastingPlan, bmi, weightKg, heightCm, isPremium) {

    override val descriptionRes: Int = R.string.nutrition_leangains_rec_description

    /**
     * The pair is chosen once, at construction, with a strict comparison. A bmi of 24.9 gets the
     * protein and calories pair, while exactly 25.0 or above gets the hunger and glucose pair. A
     * later change to the user's bmi needs a new instance.
     */
    override val focusInfo: FocusInfo =
        if (bmi < 25.0) {
            FocusInfo(
                R.drawable.ic_protein,
                R.string.leangains_focus_underweight1,
                R.drawable.ic_calories,
                R.string.leangains_focus_underweight2
            )
        } else {
            FocusInfo(
                R.drawable.ic_hunger,
                R.string.leangains_focus_overweight1,
                R.drawable.ic_glucose,
                R.string.leangains_focus_overweight2
            )
        }

    /**
     * Each group's first entry is the four-phase day and its second is the lunch-first day.
     * Arguments to both builders are bound by position, so each resource lands in the phase whose
     * parameter sits in the same slot.
     */
    override val bmiPlanGroups: BmiPlanGroups = BmiPlanGroups(
        listOf( // Underweight
            createFourPhaseMeals(
                R.string.leangains_underweight_opt1_breakfast,
                R.string.leangains_underweight_opt1_snack,
                R.string.leangains_underweight_opt1_lunch,
                R.string.leangains_underweight_opt1_dinner
            ),
            createLunchFirstMeals(
                R.string.leangains_underweight_opt2_breakfast,
                R.string.leangains_underweight_opt2_snack,
                R.string.leangains_underweight_opt2_lunch,
                R.string.leangains_underweight_opt2_dinner
            )
        ),
        listOf( // Normal weight
            createFourPhaseMeals(
                R.string.leangains_normalweight_opt1_breakfast,
                R.string.leangains_normalweight_opt1_snack,
                R.string.leangains_normalweight_opt1_lunch,
                R.string.leangains_normalweight_opt1_dinner
            ),
            createLunchFirstMeals(
                R.string.leangains_normalweight_opt2_breakfast,
                R.string.leangains_normalweight_opt2_snack,
                R.string.leangains_normalweight_opt2_lunch,
                R.string.leangains_normalweight_opt2_dinner
            )
        ),
        listOf( // Overweight
            createFourPhaseMeals(
                R.string.leangains_overweight_opt1_breakfast,
                R.string.leangains_overweight_opt1_snack,
                R.string.leangains_overweight_opt1_lunch,
                R.string.leangains_overweight_opt1_dinner
            ),
            createLunchFirstMeals(
                R.string.leangains_overweight_opt2_breakfast,
                R.string.leangains_overweight_opt2_snack,
                R.string.leangains_overweight_opt2_lunch,
                R.string.leangains_overweight_opt2_dinner
            )
        ),
        listOf( // Obesity
            createFourPhaseMeals(
                R.string.leangains_obesity_opt1_breakfast,
                R.string.leangains_obesity_opt1_snack,
                R.string.leangains_obesity_opt1_lunch,
                R.string.leangains_obesity_opt1_dinner
            ),
            createLunchFirstMeals(
                R.string.leangains_obesity_opt2_breakfast,
                R.string.leangains_obesity_opt2_snack,
                R.string.leangains_obesity_opt2_lunch,
                R.string.leangains_obesity_opt2_dinner
            )
        )
    )

    /**
     * The phases are passed in the order breakfast, snack, lunch, dinner. On a custom plan,
     * breakfast carries closesWith = eatWindow. Otherwise closesWith is null, and no phase in this
     * list sets it.
     */
    private fun createFourPhaseMeals(
        @StringRes breakfastMeal: Int,
        @StringRes snack: Int,
        @StringRes lunch: Int,
        @StringRes dinner: Int,
    ): List<PhaseInfo> = withDefaultPhases(
        EatingPhase(
            R.string.phase_breakfast,
            breakfastMeal,
            closesWith = if (isCustom) eatWindow else null
        ),
        SnacksPhase(
            R.string.phase_snacks,
            snack
        ),
        EatingPhase(
            R.string.phase_lunch,
            lunch
        ),
        EatingPhase(
            R.string.phase_dinner,
            dinner
        )
    )

    /**
     * The phases alternate meal and snack, starting at lunch and ending on a snack, with no
     * breakfast phase. Only the opening lunch can carry closesWith, under the same isCustom rule
     * as the four-phase builder.
     */
    private fun createLunchFirstMeals(
        @StringRes lunchMeal: Int,
        @StringRes snack1: Int,
        @StringRes dinner: Int,
        @StringRes snack2: Int
    ): List<PhaseInfo> = withDefaultPhases(
        EatingPhase(
            R.string.phase_lunch,
            lunchMeal,
            closesWith = if (isCustom) eatWindow else null
        ),
        SnacksPhase(
            R.string.phase_snacks,
            snack1
        ),
        EatingPhase(
            R.string.phase_dinner,
            dinner
        ),
        SnacksPhase(
            R.string.phase_snacks,
            snack2
        )
    )
}
