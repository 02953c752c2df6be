/*
 * Drives a plan dashboard's progress from a fasting window: it shows period markers below the goal
 * hour, then each second recomputes elapsed seconds, the current period stored in FastingPeriods
 * and the footer percentage, for 1800 ticks.
 */
package app.dashboard.bubble

import android.view.View
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.dashboard.widget.PlanDashBoardView
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.delay
import org.threeten.bp.temporal.ChronoUnit

class UpdateNonManualPercentJob(
    private val v: PlanDashBoardView,
    private val window: WindowEntity
) {
    suspend fun invokeSuspend() {
        val start = window.startTime
        // Goal is treated as hours, so goal 16 gives 57600f seconds.
        val fastingTargetSec = window.goal * 60 * 60f
        v.viewBinding.progress.windowPeriods = PeriodsWindow(FastingPeriod.values().filter {
            it.startHour < window.goal
        }, window.goal)
        v.viewBinding.progress.visibility = View.VISIBLE
        repeat(1800) {
            val seconds = ChronoUnit.SECONDS.between(start, DateHelper.nowDateTime())
            FastingPeriods.current = FastingPeriods.periodForSeconds(seconds)
            // Example: 28800 s elapsed of a 57600 s target gives 50; anything above 100 is clamped
            // to 100.
            v.viewBinding.progress.progress = (seconds / fastingTargetSec * 100).toInt()
                .takeIf { it <= 100 } ?: 100
            v.viewBinding.tvCountdownFooter.text = v.context.resources.getString(
                R.string.done_d,
                v.viewBinding.progress.progress
            )
            delay(1000)
        }
    }
}
