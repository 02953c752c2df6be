/*
 * Base for plan types that derives fasting and eating windows from a FastingPlan's spec and turns
 * subclass-supplied phase groups into stage lists. Subclasses supply the description resource, the
 * four BMI-keyed groups and the focus info. buildPlanGroups reads these abstract values, so it
 * should run only once a subclass has initialized them. For premium users it picks one BMI group
 * and adds a nutrients stage to the end of each inner list.
 */
package app.di.factory

import app.fasting.plans.CanceledPlan
import com.brivirel.fasting.data.model.FastingPlan
import com.dailyburn.fasting.tracker.R

abstract class PlanPhases(
    fastingPlan: FastingPlan,
    val bmi: Double,
    weightKg: Double,
    heightCm: Float,
    val premium: Boolean
) {

    // ----------------------------------------------------
    // Basic plan info
    // ----------------------------------------------------
    val isCustom =
        fastingPlan !is CanceledPlan

    // Fasting window: from the plan's start until just after its end
    val fastWindow = MealDuration(
        fastingPlan.fastingSpec.startTime,
        fastingPlan.fastingSpec.endTime.plusSeconds(1)
    )

    // Eating window: from just after the fast ends until the next start
    val eatWindow = MealDuration(
        fastingPlan.fastingSpec.endTime.plusSeconds(1),
        fastingPlan.fastingSpec.startTime
    )

    // ----------------------------------------------------
    // ABSTRACT AREAS THAT EACH PLANTYPE MUST IMPLEMENT
    // ----------------------------------------------------
    abstract val descriptionRes: Int
    /**
     * Each BMI category holds several alternative phase sequences, one inner list per sequence.
     */
    abstract val bmiPlanGroups: BmiPlanGroups
    abstract val focusInfo: FocusInfo

    // Data holders
    class BmiPlanGroups(
        val underWeight: List<List<PhaseInfo>>,
        val normalWeight: List<List<PhaseInfo>>,
        val overWeight: List<List<PhaseInfo>>,
        val obesity: List<List<PhaseInfo>>
    )

    class FocusInfo(
        val focus1Drawable: Int,
        val focus1Description: Int,
        val focus2Drawable: Int,
        val focus2Description: Int
    )

    // ----------------------------------------------------
    // Builders
    // ----------------------------------------------------
    fun withDefaultPhases(vararg elements: PhaseInfo): List<PhaseInfo> =
        listOf(
            PhaseInfo.FastingPhase(
                R.string.phase_fast,
                R.string.preferred_drinks,
                closesWith = if (isCustom) fastWindow else null
            )
        ) +
                elements +
                listOf(
                    PhaseInfo.FastingPhase(
                        R.string.phase_fast,
                        R.string.preferred_drinks,
                        closesWith = if (isCustom) fastWindow else null
                    )
                )

    fun buildPlanGroups(): List<List<FastingStage>> {
        /**
         * Non-premium users get an empty list before any BMI group is read.
         */
        if (!premium) return emptyList()

        val groups = bmiPlanGroups

        /**
         * Branches are checked in order. For example, 22.0 gives normalWeight, 27.0 gives
         * overWeight and 31.0 gives obesity. 0.0 misses the first three branches and so reaches
         * the explicit normalWeight case. Values such as 17.0, negatives and NaN fall through to
         * underWeight.
         */
        val rawGroups = when {
            bmi in 18.5..24.9 -> groups.normalWeight
            bmi > 24.9 && bmi < 30.0 -> groups.overWeight
            bmi >= 30.0 -> groups.obesity
            bmi == 0.0 -> groups.normalWeight
            else -> groups.underWeight
        }

        /**
         * Each inner group becomes one PhaseStage per PhaseInfo plus a trailing NutrientsStage, so
         * three groups of four phases yield three lists of five stages.
         */
        return rawGroups.map { innerGroup ->
            innerGroup.map { FastingStage.PhaseStage(it) } +
                listOf(FastingStage.NutrientsStage(focusInfo))
        }
    }
}
