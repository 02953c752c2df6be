/*
 * Wraps a supplied FastingSpec as the free EASY_START plan in the fixed category, with its own
 * text, image and color resources. The spec is not changed here. processCommandAsync hands it to
 * the repository, which rebuilds the windows on Invalidate or switches the current window type on
 * SwitchToOppositeWindowType, and any other command is only logged.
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
 * Easy start fasting plan.
 */
class EasyStartFastingPlan(
    fastingSpec: FastingSpec,
    private val planRepository: PlanRepository
) : FastingPlan(
    isPremium = false,
    titleResId = R.string.fp_easy_start_title,
    shortDescriptionResId = R.string.fp_easy_start_short_desc,
    descriptionResId = R.string.fp_easy_start_desc,
    imageResourceId = R.drawable.fp_easy_start,
    color = R.color.fp_easy_start,
    fastingPlanType = FastingPlanType.EASY_START,
    fastingSpec = fastingSpec,
    fastingPlanCategoryType = FastingPlanCategoryType.FIXED
) {
    /**
     * Builds a plan of the same type with the same spec and repository. It then sets the start
     * time and both goals on the new plan's spec from this plan's spec.
     */
    override fun newForLocale(): FastingPlan = EasyStartFastingPlan(fastingSpec, planRepository).apply {
        with(this.fastingSpec) {
            startTime = this@EasyStartFastingPlan.fastingSpec.startTime
            fastingGoal = this@EasyStartFastingPlan.fastingSpec.fastingGoal
            eatingGoal = this@EasyStartFastingPlan.fastingSpec.eatingGoal
        }
    }

    /**
     * This is a suspend function, so it must be called from a coroutine, and it suspends while the
     * repository call runs.
     */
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
