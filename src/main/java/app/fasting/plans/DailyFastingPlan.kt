/*
 * Wraps a user-supplied FastingSpec as the premium DAILY plan in the custom category, using the
 * daily text, image and color resources. Window commands are routed to the repository. Invalidate
 * rebuilds the windows from the spec, and SwitchToOppositeWindowType passes the spec and the
 * command on to switch the current window's type. Any other command is only logged at debug level.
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
 * Daily fasting plan, configurable by the user.
 */
class DailyFastingPlan(
    fastingSpec: FastingSpec,
    private val planRepository: PlanRepository
) : FastingPlan(
    isPremium = true,
    titleResId = R.string.fp_daily_title,
    shortDescriptionResId = R.string.fp_daily_short_desc,
    descriptionResId = R.string.fp_daily_desc,
    imageResourceId = R.drawable.fp_daily,
    color = R.color.fp_daily,
    fastingPlanType = FastingPlanType.DAILY,
    fastingSpec = fastingSpec,
    fastingPlanCategoryType = FastingPlanCategoryType.CUSTOM
) {
    /**
     * Builds a plan of the same type with the same spec and repository. It then sets the start
     * time and both goals on the new plan's spec from this plan's spec.
     */
    override fun newForLocale(): FastingPlan = DailyFastingPlan(fastingSpec, planRepository).apply {
        with(this.fastingSpec) {
            startTime = this@DailyFastingPlan.fastingSpec.startTime
            fastingGoal = this@DailyFastingPlan.fastingSpec.fastingGoal
            eatingGoal = this@DailyFastingPlan.fastingSpec.eatingGoal
        }
    }

    override suspend fun processCommandAsync(windowCommand: WindowCommand, date: LocalDateTime) {
        when (windowCommand) {
            is WindowCommand.Invalidate -> {
                planRepository.rebuild(fastingSpec)
            }
            is WindowCommand.SwitchToOppositeWindowType -> {
                planRepository.switchToOppositeWindowType(fastingSpec, windowCommand)
            }
            else -> {
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
