/*
 * Defines a premium plan whose category is chosen at construction from the recommended flag.
 * Window commands are handled the same way as in the flexible plans: rebuild and opposite-type
 * switch go to PlanRepository, and other commands are logged. Copying preserves the flag, so a
 * copy stays in the same category.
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
 * If recommended is true the category is RECOMMENDED, otherwise FIXED; the flag is kept as a field
 * so the copy can be built with it.
 */
class LeangainsFastingPlan(
    fastingSpec: FastingSpec,
    private val planRepository: PlanRepository,
    private val recommended: Boolean
) :
    FastingPlan(
        isPremium = true,
        titleResId = R.string.fp_leangains_title,
        shortDescriptionResId = R.string.fp_leangains_short_desc,
        descriptionResId = R.string.fp_leangains_desc,
        imageResourceId = R.drawable.fp_leangains,
        color = R.color.fp_leangains,
        fastingPlanType = FastingPlanType.LEANGAINS,
        fastingSpec = fastingSpec,
        fastingPlanCategoryType = if (recommended) FastingPlanCategoryType.RECOMMENDED else FastingPlanCategoryType.FIXED
    ) {

    override fun newForLocale(): FastingPlan {
        // Passing recommended on means a RECOMMENDED plan yields a RECOMMENDED copy and a FIXED
        // one yields a FIXED copy.
        val plan = LeangainsFastingPlan(fastingSpec, planRepository, recommended)
        // The spec's start time and goals are set on the copy before it is returned.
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
                planRepository.switchToOppositeWindowType(fastingSpec, windowCommand)
            }
            else -> {
                // Commands other than Invalidate and SwitchToOppositeWindowType end here with only
                // a debug log.
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
