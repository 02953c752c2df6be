/*
 * Supplies the content for a one-meal-a-day plan: a description, two focus items, and four groups
 * of two options. Each option is a single main meal followed by a side. Every option uses the same
 * side string, so only the meal text changes from one group to the next.
 */
package app.fasting.nutrition

import app.di.factory.PhaseInfo
import app.di.factory.PhaseInfo.EatingPhase
import app.di.factory.PhaseInfo.SnacksPhase
import app.di.factory.PlanPhases
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

/**
 * This constructor has the same shape as the sibling plans: isPremium is third but is passed last
 * to PlanPhases.
 */
class OmadNutritionPlan(
    fastingPlan: FastingPlan, fastWindow: Double, isPremium: Boolean, weightKg: Double, heightCm: Float
) : PlanPhases(fastingPlan, fastWindow, weightKg, heightCm, isPremium) {
    override val descriptionRes: Int = R.string.nutrition_omad_rec_description
    override val focusInfo = FocusInfo(
        R.drawable.ic_protein, R.string.nutrients_protein,
        R.drawable.ic_seafood, R.string.warrior_focus1
    )

    override val bmiPlanGroups = BmiPlanGroups(
        listOf(
            createMealAndSidePhases(R.string.omad_underweight_opt1_meal, R.string.omad_side),
            createMealAndSidePhases(R.string.omad_underweight_opt2_meal, R.string.omad_side),
        ),
        listOf(
            createMealAndSidePhases(R.string.omad_normalweight_opt1_meal, R.string.omad_side),
            createMealAndSidePhases(R.string.omad_normalweight_opt2_meal, R.string.omad_side),
        ),
        listOf(
            createMealAndSidePhases(R.string.omad_overweight_opt1_meal, R.string.omad_side),
            createMealAndSidePhases(R.string.omad_overweight_opt2_meal, R.string.omad_side),
        ),
        listOf(
            createMealAndSidePhases(R.string.omad_obesity_opt1_meal, R.string.omad_side),
            createMealAndSidePhases(R.string.omad_obesity_opt2_meal, R.string.omad_side),
        ),
    )

    /**
     * Builds one option: the meal phase gets closesWith = eatWindow and the side becomes a
     * SnacksPhase, and both go to withDefaultPhases in that order.
     */
    fun createMealAndSidePhases(mealRes: Int, sideRes: Int): List<PhaseInfo> {
        return withDefaultPhases(
            EatingPhase(R.string.phase_meal, mealRes, closesWith = eatWindow),
            SnacksPhase(R.string.phase_side, sideRes),
        )
    }
}
