/*
 * Runnable that shows the time left until endTime as hours, minutes and seconds. It reposts itself
 * every second through the ticker handler.
 */
package app.dashboard.bubble

import android.widget.TextView
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import shared.util.os.handler.TickerHandler

class CountdownToEndTask(
    private val closingInHandler: TickerHandler,
    private val endTime: LocalDateTime,
    private val countdown: TextView
) : Runnable {
    override fun run() {
        val leftTime = Duration.between(LocalDateTime.now(), endTime)
        val hours = leftTime.toHours()
        val minutes =
            Duration.from(leftTime).minusHours(hours).toMinutes()
        // Pads to two digits: 3725 seconds left gives 1, 2 and 5, shown as "1:02:05".
        val minuteStr = if (minutes > 9) minutes.toString() else "0$minutes"
        val seconds = Duration.from(leftTime).minusHours(hours).minusMinutes(
            minutes
        ).seconds
        val secondsStr = if (seconds > 9) seconds.toString() else "0$seconds"
        countdown.text =
            "$hours:$minuteStr:$secondsStr"
        // Reschedules itself, so the countdown keeps ticking until the handler's callbacks are
        // removed.
        closingInHandler.handler.postDelayed(closingInHandler.tickerOf(this), 1000)
    }
}
