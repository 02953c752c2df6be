/*
 * Supplies the content for a three-step eating day of breakfast, snack and lunch, with a
 * description, two focus items, and four groups of two options. createWarriorPhases turns three
 * string resources into one option. BmiPlanGroups receives the four groups in the order their
 * names give: underweight, normal weight, overweight, obesity.
 */
package app.fasting.nutrition

import app.di.factory.PhaseInfo
import app.di.factory.PhaseInfo.EatingPhase
import app.di.factory.PhaseInfo.SnacksPhase
import app.di.factory.PlanPhases
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

/**
 * isPremium is the third parameter here but the last one passed to PlanPhases.
 */
class WarriorNutritionPlan(
    fastingPlan: FastingPlan, fastWindow: Double, isPremium: Boolean, weightKg: Double, heightCm: Float
) : PlanPhases(fastingPlan, fastWindow, weightKg, heightCm, isPremium) {
    override val descriptionRes: Int = R.string.nutrition_warrior_rec_description
    override val focusInfo = FocusInfo(
        R.drawable.ic_berry, R.string.omad_focus1,
        R.drawable.ic_spices, R.string.omad_focus2
    )
    /**
     * This property is built after the superclass constructor has run, so eatWindow is ready when
     * createWarriorPhases reads it. No option includes a dinner phase.
     */
    override val bmiPlanGroups = BmiPlanGroups(listOf(
        createWarriorPhases(
            R.string.warrior_underweight_opt1_breakfast,
            R.string.warrior_underweight_opt1_snack,
            R.string.warrior_underweight_opt1_lunch,
        ),
        createWarriorPhases(
            R.string.warrior_underweight_opt2_breakfast,
            R.string.warrior_underweight_opt2_snack,
            R.string.warrior_underweight_opt2_lunch,
        ),
    ), listOf(
        createWarriorPhases(
            R.string.warrior_normalweight_opt1_breakfast,
            R.string.warrior_normalweight_opt1_snack,
            R.string.warrior_normalweight_opt1_lunch,
        ),
        createWarriorPhases(
            R.string.warrior_normalweight_opt2_breakfast,
            R.string.warrior_normalweight_opt2_snack,
            R.string.warrior_normalweight_opt2_lunch,
        ),
    ), listOf(
        createWarriorPhases(
            R.string.warrior_overweight_opt1_breakfast,
            R.string.warrior_overweight_opt1_snack,
            R.string.warrior_overweight_opt1_lunch,
        ),
        createWarriorPhases(
            R.string.warrior_overweight_opt2_breakfast,
            R.string.warrior_overweight_opt2_snack,
            R.string.warrior_overweight_opt2_lunch,
        ),
    ), listOf(
        createWarriorPhases(
            R.string.warrior_obesity_opt1_breakfast,
            R.string.warrior_obesity_opt1_snack,
            R.string.warrior_obesity_opt1_lunch,
        ),
        createWarriorPhases(
            R.string.warrior_obesity_opt2_breakfast,
            R.string.warrior_obesity_opt2_snack,
            R.string.warrior_obesity_opt2_lunch,
        ),
    ))

    /**
     * The parameters are positional Int resource IDs, so callers must pass them in the order
     * breakfast, snack, lunch.
     */
    fun createWarriorPhases(
        breakfastRes: Int,
        snackRes: Int,
        lunchRes: Int,
    ): List<PhaseInfo> {
        // Only the opening breakfast phase gets closesWith = eatWindow; the snack and lunch phases
        // keep their defaults, and the list ends with lunch.
        return withDefaultPhases(
            EatingPhase(R.string.phase_breakfast, breakfastRes, closesWith = eatWindow),
            SnacksPhase(R.string.phase_snacks, snackRes),
            EatingPhase(R.string.phase_lunch, lunchRes)
        )
    }
}
