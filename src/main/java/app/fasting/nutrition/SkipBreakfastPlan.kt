/*
 * Supplies the content for a five-step eating day: a description, two focus items, and four groups
 * of two options. Each option alternates meals and snacks as breakfast, snack, lunch, snack,
 * dinner, and createSkipBreakfastPhases builds it from five string resources. As in the sibling
 * plans, the four lists are named underweight, normal weight, overweight and obesity in
 * constructor order. BmiPlanGroups makes the choice among them.
 */
package app.fasting.nutrition

import app.di.factory.PhaseInfo
import app.di.factory.PhaseInfo.EatingPhase
import app.di.factory.PhaseInfo.SnacksPhase
import app.di.factory.PlanPhases
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

/**
 * isPremium is taken third and passed last to PlanPhases, so keep both orders in mind when adding
 * parameters.
 */
class SkipBreakfastNutritionPlan(
    fastingPlan: FastingPlan, fastWindow: Double, isPremium: Boolean, weightKg: Double, heightCm: Float
) : PlanPhases(fastingPlan, fastWindow, weightKg, heightCm, isPremium) {
    override val descriptionRes: Int = R.string.nutrition_skip_breakfast_rec_description
    /**
     * Two icon-and-label pairs, given in the icon, label, icon, label order that FocusInfo takes
     * in every plan.
     */
    override val focusInfo = FocusInfo(
        R.drawable.ic_protein, R.string.nutrients_protein,
        R.drawable.ic_fiber, R.string.nutrients_soluble_fiber
    )
    /**
     * This property is initialized after the PlanPhases constructor finishes, which lets
     * createSkipBreakfastPhases read eatWindow while the list is built. Each of the four groups
     * holds exactly two options.
     */
    override val bmiPlanGroups = BmiPlanGroups(
        listOf(
            createSkipBreakfastPhases(
                R.string.skip_breakfast_underweight_opt1_breakfast,
                R.string.skip_breakfast_underweight_opt1_snack1,
                R.string.skip_breakfast_underweight_opt1_lunch,
                R.string.skip_breakfast_underweight_opt1_snack2,
                R.string.skip_breakfast_underweight_opt1_dinner
            ),
            createSkipBreakfastPhases(
                R.string.skip_breakfast_underweight_opt2_breakfast,
                R.string.skip_breakfast_underweight_opt2_snack1,
                R.string.skip_breakfast_underweight_opt2_lunch,
                R.string.skip_breakfast_underweight_opt2_snack2,
                R.string.skip_breakfast_underweight_opt2_dinner
            )
        ),
        listOf(
            createSkipBreakfastPhases(
                R.string.skip_breakfast_normalweight_opt1_breakfast,
                R.string.skip_breakfast_normalweight_opt1_snack1,
                R.string.skip_breakfast_normalweight_opt1_lunch,
                R.string.skip_breakfast_normalweight_opt1_snack2,
                R.string.skip_breakfast_normalweight_opt1_dinner
            ),
            createSkipBreakfastPhases(
                R.string.skip_breakfast_normalweight_opt2_breakfast,
                R.string.skip_breakfast_normalweight_opt2_snack1,
                R.string.skip_breakfast_normalweight_opt2_lunch,
                R.string.skip_breakfast_normalweight_opt2_snack2,
                R.string.skip_breakfast_normalweight_opt2_dinner
            )
        ),
        listOf(
            createSkipBreakfastPhases(
                R.string.skip_breakfast_overweight_opt1_breakfast,
                R.string.skip_breakfast_overweight_opt1_snack1,
                R.string.skip_breakfast_overweight_opt1_lunch,
                R.string.skip_breakfast_overweight_opt1_snack2,
                R.string.skip_breakfast_overweight_opt1_dinner
            ),
            createSkipBreakfastPhases(
                R.string.skip_breakfast_overweight_opt2_breakfast,
                R.string.skip_breakfast_overweight_opt2_snack1,
                R.string.skip_breakfast_overweight_opt2_lunch,
                R.string.skip_breakfast_overweight_opt2_snack2,
                R.string.skip_breakfast_overweight_opt2_dinner
            )
        ),
        listOf(
            createSkipBreakfastPhases(
                R.string.skip_breakfast_obesity_opt1_breakfast,
                R.string.skip_breakfast_obesity_opt1_snack1,
                R.string.skip_breakfast_obesity_opt1_lunch,
                R.string.skip_breakfast_obesity_opt1_snack2,
                R.string.skip_breakfast_obesity_opt1_dinner
            ),
            createSkipBreakfastPhases(
                R.string.skip_breakfast_obesity_opt2_breakfast,
                R.string.skip_breakfast_obesity_opt2_snack1,
                R.string.skip_breakfast_obesity_opt2_lunch,
                R.string.skip_breakfast_obesity_opt2_snack2,
                R.string.skip_breakfast_obesity_opt2_dinner
            )
        ))

    /**
     * All five parameters are plain Int resource IDs, so swapping two of them still compiles. The
     * arguments at each call must follow the order breakfast, snack, lunch, snack, dinner.
     */
    fun createSkipBreakfastPhases(
        breakfastRes: Int,
        snack1Res: Int,
        lunchRes: Int,
        snack2Res: Int,
        dinnerRes: Int,
    ): List<PhaseInfo> {
        // Both snack phases share the title phase_snacks and differ only in their body text. Only
        // breakfast gets closesWith = eatWindow; the other four phases keep their constructors'
        // defaults.
        return withDefaultPhases(
            EatingPhase(R.string.phase_breakfast, breakfastRes, closesWith = eatWindow),
            SnacksPhase(R.string.phase_snacks, snack1Res),
            EatingPhase(R.string.phase_lunch, lunchRes),
            SnacksPhase(R.string.phase_snacks, snack2Res),
            EatingPhase(R.string.phase_dinner, dinnerRes)
        )
    }
}
