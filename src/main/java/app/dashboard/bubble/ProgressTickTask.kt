/*
 * Runnable that shows the time elapsed since startTime and reposts itself every second. When a
 * badge is given, it also works out the fasting period for that time.
 */
package app.dashboard.bubble

import android.widget.TextView
import app.fasting.onboarding.formatElapsed
import com.brivirel.fasting.tracker.dashboard.widget.ProgressPeriodView
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import shared.util.os.handler.TickerHandler

open class ProgressTickTask(
    private val closingInHandler: TickerHandler,
    private val startTime: LocalDateTime,
    private val countdown: TextView,
    private val manualBadge: ProgressPeriodView?
) : Runnable {
    override fun run() {
        val leftTime = Duration.between(startTime, LocalDateTime.now())
        countdown.text = leftTime.formatElapsed()
        closingInHandler.handler.postDelayed(closingInHandler.tickerOf(this), 1000)
        // Only runs when a badge is present. It stores the period in shared
        // FastingPeriods.current, then shows it on the badge.
        manualBadge?.run {
            FastingPeriods.current = FastingPeriods.periodForSeconds(leftTime.seconds)
            setPeriod(FastingPeriods.current)
        }
    }
}
