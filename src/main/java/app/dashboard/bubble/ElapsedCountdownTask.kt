/*
 * Runnable that shows the time elapsed since startTime and refreshes it every second.
 */
package app.dashboard.bubble

import android.widget.TextView
import app.fasting.onboarding.formatElapsed
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import shared.util.os.handler.TickerHandler

open class ElapsedCountdownTask(
    private val closingInHandler: TickerHandler,
    private val startTime: LocalDateTime,
    private val countdown: TextView
) : Runnable {
    override fun run() {
        val leftTime = Duration.between(startTime, LocalDateTime.now())
        countdown.text = leftTime.formatElapsed()
        // Reposting itself is what keeps the display updating once per second.
        closingInHandler.handler.postDelayed(closingInHandler.tickerOf(this), 1000)
    }
}
