/*
 * Defines a premium plan in the custom category that can copy itself with its spec timing carried
 * over and can pass window commands to PlanRepository. Rebuilding and switching the window type
 * are both done by the repository on this plan's FastingSpec, and every other command is only
 * logged.
 */
package app.fasting.plans

import app.data.preferences.PreferenceStore
import app.data.repository.PlanRepository
import com.brivirel.fasting.data.model.FastingPlan
import com.brivirel.fasting.data.model.FastingPlanCategoryType
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.dailyburn.fasting.tracker.R
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class FlexibleAdvancedFastingPlan(
    fastingSpec: FastingSpec,
    private val planRepository: PlanRepository,
    private val dataStore: PreferenceStore
) :
    FastingPlan(
        isPremium = true,
        titleResId = R.string.fp_flexible_advanced_title,
        shortDescriptionResId = R.string.fp_flexible_advanced_short_desc,
        descriptionResId = R.string.fp_flexible_advanced_desc,
        imageResourceId = R.drawable.fp_flexible_advanced,
        color = R.color.fp_flexible_advanced,
        fastingPlanType = FastingPlanType.FLEXIBLE_ADVANCED,
        fastingSpec = fastingSpec,
        fastingPlanCategoryType = FastingPlanCategoryType.CUSTOM
    ) {

    override fun newForLocale(): FastingPlan {
        // The copy is built from the same spec, repository and store, so it keeps this plan's
        // type, category and resources.
        val plan = FlexibleAdvancedFastingPlan(fastingSpec, planRepository, dataStore)
        // Start time and both goals are then set on the copy's spec from this plan's spec before
        // the copy is returned.
        plan.fastingSpec.startTime = fastingSpec.startTime
        plan.fastingSpec.fastingGoal = fastingSpec.fastingGoal
        plan.fastingSpec.eatingGoal = fastingSpec.eatingGoal
        return plan
    }

    override suspend fun processCommandAsync(windowCommand: WindowCommand, date: LocalDateTime) {
        when (windowCommand) {
            is WindowCommand.Invalidate -> {
                planRepository.rebuild(fastingSpec)
            }
            is WindowCommand.SwitchToOppositeWindowType -> {
                // The repository receives the command object along with the spec.
                planRepository.switchToOppositeWindowType(fastingSpec, windowCommand)
            }
            else -> {
                // Any other command is logged at debug level and dropped, so the call returns
                // normally without touching the repository.
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
