/*
 * Builds a nutrition plan for a fasting plan and emits it into a flow collector. BMI is worked out
 * from weight and height. The plan's runtime type then picks one of six specific nutrition plans,
 * each given the same plan, BMI, flag, weight and height. Any other non-null plan goes to a
 * general chooser, and a null plan emits null.
 */
package app.di.factory

import app.fasting.nutrition.EasyStartNutritionPlan
import app.fasting.nutrition.LeanGainsNutritionPlan
import app.fasting.nutrition.LeanGainsPlusPlan
import app.fasting.nutrition.NutritionPlanChooser
import app.fasting.nutrition.OmadNutritionPlan
import app.fasting.nutrition.SkipBreakfastNutritionPlan
import app.fasting.nutrition.WarriorNutritionPlan
import app.fasting.plans.EasyStartFastingPlan
import app.fasting.plans.LeangainsFastingPlan
import app.fasting.plans.LeangainsPlusFastingPlan
import app.fasting.plans.OmadPlan
import app.fasting.plans.SkipBreakfastPlan
import app.fasting.plans.WarriorPlan
import com.brivirel.fasting.data.model.FastingPlan
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.pow

class MealConstructorCoroutine(private val weight : Double,
                               private val height: Float,
                               private val plan: FastingPlan?,
                               private val flag: Boolean) {
    suspend operator fun invoke(collector : FlowCollector<PlanPhases?>) {
        // BMI from weight and height in centimetres; 0 when either is unknown
        val bmi = if(weight > 0 && height > 0) {
            // Example: weight 70 and height 175 give 70 / 1.75² = 70 / 3.0625 ≈ 22.86.
            weight / (height / 100f).pow(2)
        } else {
            0.0
        }

        // The first matching branch wins, so a plan that matches several of these types gets the
        // earliest one listed.
        val result = when(plan) {
            is EasyStartFastingPlan -> {
                EasyStartNutritionPlan(plan, bmi, flag, weight, height)
            }
            is SkipBreakfastPlan -> {
                SkipBreakfastNutritionPlan(plan, bmi, flag, weight, height)
            }
            is LeangainsFastingPlan -> {
                LeanGainsNutritionPlan(plan, bmi, flag, weight, height)
            }
            is LeangainsPlusFastingPlan -> {
                LeanGainsPlusPlan(plan, bmi, flag, weight, height)
            }
            is OmadPlan -> {
                OmadNutritionPlan(plan, bmi, flag, weight, height)
            }
            is WarriorPlan -> {
                WarriorNutritionPlan(plan, bmi, flag, weight, height)
            }
            else -> {
                if(plan != null) {
                    NutritionPlanChooser(plan, bmi, flag, weight, height)
                } else {
                    null
                }
            }
        }

        // Exactly one value, which may be null, is emitted for each invocation.
        collector.emit(result)
    }
}
