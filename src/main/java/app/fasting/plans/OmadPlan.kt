/*
 * Defines the premium OMAD plan in the fixed category, which keeps its fastingSpec and forwards
 * window commands to PlanRepository. newForLocale produces a fresh instance carrying the same
 * start time and goals. processCommandAsync acts on only two command types and logs the rest.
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

class OmadPlan(
  fastingSpec: FastingSpec,
  private val planRepository: PlanRepository
) : FastingPlan(
    isPremium = true,
    titleResId = R.string.fp_omad_title,
    shortDescriptionResId = R.string.fp_omad_short_desc,
    descriptionResId = R.string.fp_omad_desc,
    imageResourceId = R.drawable.fp_omad,
    color = R.color.fp_omad,
    fastingPlanType = FastingPlanType.OMAD,
    fastingSpec = fastingSpec,
    fastingPlanCategoryType = FastingPlanCategoryType.FIXED
) {
    /**
     * The new instance gets the same spec and repository. Its start time, fasting goal and eating
     * goal are then written from this plan's spec after construction, so they match whatever the
     * constructor did with the spec.
     */
    override fun newForLocale(): FastingPlan = OmadPlan(fastingSpec, planRepository).also {
        it.fastingSpec.startTime = fastingSpec.startTime
        it.fastingSpec.fastingGoal = fastingSpec.fastingGoal
        it.fastingSpec.eatingGoal = fastingSpec.eatingGoal
    }

    override suspend fun processCommandAsync(
        windowCommand: WindowCommand,
        date: LocalDateTime
    ) {
        // Invalidate rebuilds the plan from the current spec, and SwitchToOppositeWindowType
        // passes the command itself on to the repository. Every other command only writes a debug
        // log line naming the plan type and changes no state.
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
