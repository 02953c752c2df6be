/*
 * Defines the premium skip-breakfast plan, whose category comes from a constructor flag:
 * RECOMMENDED when the flag is true and FIXED otherwise. newForLocale rebuilds the plan with the
 * same spec, repository and flag, then copies over the start time and goals. processCommandAsync
 * forwards two window commands to PlanRepository and logs any other command.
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

class SkipBreakfastPlan(
  fastingSpec: FastingSpec,
  private val planRepository: PlanRepository,
  recommended: Boolean
) : FastingPlan(
    isPremium = true,
    titleResId = R.string.fp_skip_breakfast_title,
    shortDescriptionResId = R.string.fp_skip_breakfast_short_desc,
    descriptionResId = R.string.fp_skip_breakfast_desc,
    imageResourceId = R.drawable.fp_skip_breakfast,
    color = R.color.fp_skip_breakfast,
    fastingPlanType = FastingPlanType.SKIP_BREAKFAST,
    fastingSpec = fastingSpec,
    fastingPlanCategoryType = if (recommended) FastingPlanCategoryType.RECOMMENDED else FastingPlanCategoryType.FIXED
) {
    /**
     * The flag is only consumed by the superclass call, so it is kept here so that newForLocale
     * can give the copy the same category. Without it, a recommended plan could not be recreated
     * as recommended.
     */
    private val isRecommended: Boolean = recommended

    /**
     * The start time, fasting goal and eating goal are copied onto the new instance's spec after
     * construction, so they match this plan regardless of how the constructor treats the spec.
     */
    override fun newForLocale(): FastingPlan = SkipBreakfastPlan(
        fastingSpec,
        planRepository,
        isRecommended
    ).also {
        it.fastingSpec.startTime = fastingSpec.startTime
        it.fastingSpec.fastingGoal = fastingSpec.fastingGoal
        it.fastingSpec.eatingGoal = fastingSpec.eatingGoal
    }

    override suspend fun processCommandAsync(
        windowCommand: WindowCommand,
        date: LocalDateTime
    ) {
        // Invalidate triggers a repository rebuild from fastingSpec, and
        // SwitchToOppositeWindowType passes the command along. Any other command is ignored apart
        // from a debug log line with the plan type's name.
        when (windowCommand) {
            is WindowCommand.Invalidate -> planRepository.rebuild(fastingSpec)
            is WindowCommand.SwitchToOppositeWindowType -> {
                planRepository.switchToOppositeWindowType(fastingSpec, windowCommand)
            }
            else -> {
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
