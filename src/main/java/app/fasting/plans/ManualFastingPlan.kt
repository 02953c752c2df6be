/*
 * Defines the free manual plan in the custom category, whose commands run repository-backed
 * actions on the database dispatcher. StartEating and StartFasting both go to ManualSwitchAction,
 * and Invalidate updates the manual window instead of rebuilding the plan.
 * SwitchToOppositeWindowType is not handled here, so it falls through to the log branch like any
 * other command.
 */
package app.fasting.plans

import app.data.DbDispatchers
import app.data.repository.ManualSwitchAction
import app.data.repository.PlanRepository
import app.data.repository.UpdateManualWindow
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanCategoryType
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class ManualFastingPlan(
    fastingSpec: FastingSpec,
    private val planRepository: PlanRepository
) :
    FastingPlan(
        isPremium = false,
        titleResId = R.string.fp_manual_title,
        shortDescriptionResId = R.string.fp_manual_short_desc,
        descriptionResId = R.string.fp_manual_desc,
        imageResourceId = R.drawable.fp_manual,
        color = R.color.fp_manual,
        fastingPlanType = FastingPlanType.MANUAL,
        fastingSpec = fastingSpec,
        fastingPlanCategoryType = FastingPlanCategoryType.CUSTOM
    ) {

    override fun newForLocale(): FastingPlan {
        // The copy gets the same spec and repository, then has the spec's start time and both
        // goals set on it.
        val plan = ManualFastingPlan(fastingSpec, planRepository)
        plan.fastingSpec.startTime = fastingSpec.startTime
        plan.fastingSpec.fastingGoal = fastingSpec.fastingGoal
        plan.fastingSpec.eatingGoal = fastingSpec.eatingGoal
        return plan
    }

    override suspend fun processCommandAsync(windowCommand: WindowCommand, date: LocalDateTime) {
        when (windowCommand) {
            // ManualSwitchAction runs inside withContext. It is given whichever of the two commands
            // arrived.
            WindowCommand.StartEating, WindowCommand.StartFasting -> {
                // withContext suspends the caller until the action has finished on the dispatcher
                // returned by DbDispatchers.
                withContext(DbDispatchers.getDispatcher()) {
                    ManualSwitchAction(planRepository, windowCommand, fastingSpec)()
                }
            }
            // Invalidate is matched as a value here rather than by an is-check.
            WindowCommand.Invalidate -> {
                withContext(DbDispatchers.getDispatcher()) {
                    // Invalidate creates an UpdateManualWindow action for the spec and calls it at
                    // once on the database dispatcher.
                    UpdateManualWindow(planRepository, fastingSpec)()
                }
            }
            else -> {
                // Any unhandled command, including a switch to the opposite window type, is logged
                // at debug level and dropped.
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
