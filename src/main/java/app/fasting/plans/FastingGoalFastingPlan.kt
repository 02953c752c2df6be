/*
 * Wraps a user-supplied FastingSpec as the premium FASTING_GOAL plan in the custom category.
 * Unlike the daily and easy start plans, its commands go to goal-specific repository calls.
 * Invalidate runs rebuildFastingGoal, and SwitchToOppositeWindowType runs stopWindowEarlier with
 * the command passed first and the spec second. Other commands are only logged at debug level,
 * naming the plan type.
 */
package app.fasting.plans

import app.data.repository.PlanRepository
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanCategoryType
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDateTime
import timber.log.Timber

/**
 * Fasting plan built around a fasting goal, configurable by the user.
 */
class FastingGoalFastingPlan(
    fastingSpec: FastingSpec,
    private val planRepository: PlanRepository
) : FastingPlan(
    isPremium = true,
    titleResId = R.string.fp_fasting_goal_title,
    shortDescriptionResId = R.string.fp_fasting_goal_short_desc,
    descriptionResId = R.string.fp_fasting_goal_desc,
    imageResourceId = R.drawable.fp_fasting_goal,
    color = R.color.fp_fasting_goal,
    fastingPlanType = FastingPlanType.FASTING_GOAL,
    fastingSpec = fastingSpec,
    fastingPlanCategoryType = FastingPlanCategoryType.CUSTOM
) {
    /**
     * Builds a plan of the same type with the same spec and repository. It then sets the start
     * time and both goals on the new plan's spec from this plan's spec.
     */
    override fun newForLocale(): FastingPlan = FastingGoalFastingPlan(fastingSpec, planRepository).apply {
        with(this.fastingSpec) {
            startTime = this@FastingGoalFastingPlan.fastingSpec.startTime
            fastingGoal = this@FastingGoalFastingPlan.fastingSpec.fastingGoal
            eatingGoal = this@FastingGoalFastingPlan.fastingSpec.eatingGoal
        }
    }

    override suspend fun processCommandAsync(windowCommand: WindowCommand, date: LocalDateTime) {
        when (windowCommand) {
            is WindowCommand.Invalidate -> {
                planRepository.rebuildFastingGoal(fastingSpec)
            }
            is WindowCommand.SwitchToOppositeWindowType -> {
                planRepository.stopWindowEarlier(windowCommand, fastingSpec)
            }
            else -> {
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
