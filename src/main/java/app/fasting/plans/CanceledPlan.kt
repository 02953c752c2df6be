/*
 * Defines the CANCELED plan. It is free, sits in the recommended category and reuses the daily
 * plan's text, image and color resources. Its spec is built anew at each construction, with a goal
 * of 12 and a start time read from the clock at that moment. An Invalidate command makes the
 * repository rebuild the canceled window, and every other command is only logged.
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
import org.threeten.bp.LocalTime
import timber.log.Timber

class CanceledPlan(
    private val planRepository: PlanRepository
) : FastingPlan(
    isPremium = false,
    titleResId = R.string.fp_daily_title,
    shortDescriptionResId = R.string.fp_daily_short_desc,
    descriptionResId = R.string.fp_daily_desc,
    imageResourceId = R.drawable.fp_daily,
    color = R.color.fp_daily,
    fastingPlanType = FastingPlanType.CANCELED,
    fastingSpec = FastingSpec(12f, true, LocalTime.now()),
    fastingPlanCategoryType = FastingPlanCategoryType.RECOMMENDED
) {
    /**
     * The copy's spec gets a new clock-based start time, which is then overwritten so that the
     * copy keeps this plan's start time and goals.
     */
    override fun newForLocale(): FastingPlan = CanceledPlan(planRepository).apply {
        with(fastingSpec) {
            startTime = this@CanceledPlan.fastingSpec.startTime
            fastingGoal = this@CanceledPlan.fastingSpec.fastingGoal
            eatingGoal = this@CanceledPlan.fastingSpec.eatingGoal
        }
    }

    override suspend fun processCommandAsync(windowCommand: WindowCommand, date: LocalDateTime) {
        when (windowCommand) {
            is WindowCommand.Invalidate -> {
                planRepository.rebuildCanceledWindow()
            }
            else -> {
                Timber.d("Invalid command $windowCommand for plan ${fastingPlanType.name}")
            }
        }
    }
}
