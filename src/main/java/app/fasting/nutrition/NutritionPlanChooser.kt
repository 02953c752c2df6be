/*
 * Picks one concrete nutrition plan for a given fasting plan and forwards focusInfo and
 * bmiPlanGroups to it, while keeping its own custom description text. Goal-based, manual and
 * canceled plans always map to LeanGains. Any other plan is mapped by its fastingGoal value.
 */
package app.fasting.nutrition

import app.di.factory.PlanPhases
import app.fasting.plans.CanceledPlan
import app.fasting.plans.FastingGoalFastingPlan
import app.fasting.plans.ManualFastingPlan
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

class NutritionPlanChooser(
    fastingPlan: FastingPlan,
    bmi: Double,
    isPremium: Boolean,
    weightKg: Double,
    heightCm: Float,
) : PlanPhases(fastingPlan, bmi, weightKg, heightCm, isPremium) {

    /**
     * The choice is made once, at construction. For example, a goal of 16.0 picks LeanGains, and a
     * goal of exactly 12.5 fails the strict < 12.5 test and matches no range, so it becomes Omad.
     * Changing fastingGoal later does not re-pick the plan.
     */
    private val nutritionPlan =
        when (fastingPlan) {
            is FastingGoalFastingPlan,
            is ManualFastingPlan,
            is CanceledPlan -> LeanGainsNutritionPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
            // Goals outside all of these ranges (including the gaps between them) fall back to the last plan
            else -> when {
                fastingPlan.fastingSpec.fastingGoal < 12.5 -> EasyStartNutritionPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
                fastingPlan.fastingSpec.fastingGoal in 12.6..14.5 -> SkipBreakfastNutritionPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
                fastingPlan.fastingSpec.fastingGoal in 14.6..16.5 -> LeanGainsNutritionPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
                fastingPlan.fastingSpec.fastingGoal in 16.6..18.5 -> LeanGainsPlusPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
                fastingPlan.fastingSpec.fastingGoal in 18.6..21.5 -> WarriorNutritionPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
                else -> OmadNutritionPlan(fastingPlan, bmi, isPremium, weightKg, heightCm)
            }
        }

    override val descriptionRes: Int = R.string.nutrition_custom_rec_description

    /**
     * These getters read the delegate on every access, whereas descriptionRes stays this class's
     * own value and is not delegated.
     */
    override val focusInfo: FocusInfo
        get() = nutritionPlan.focusInfo

    override val bmiPlanGroups: BmiPlanGroups
        get() = nutritionPlan.bmiPlanGroups
}
