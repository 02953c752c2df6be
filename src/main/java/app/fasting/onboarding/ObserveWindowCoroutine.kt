/*
 * Watches the stored window and keeps at most one delayed update pending on the manager's handler,
 * so that fasting history is completed one second after each window ends.
 */
package app.fasting.onboarding

import app.data.db.TypeConverters
import app.date.range.DateHelper
import com.brivirel.fasting.data.model.WindowType
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import org.threeten.bp.temporal.ChronoUnit

suspend fun FastingManager.observeWindowCoroutine() {
    windowRepository.windowFlow.collect { window ->
        if (window != null) {
            if (window.windowType != WindowType.CANCELED) {
                // Refresh one second after the current window ends
                val updateDelay = ChronoUnit.MILLIS.between(DateHelper.nowDateTime(), window.endTime) + 1000
                val seconds = TimeUnit.MILLISECONDS.toSeconds(updateDelay)
                val tConverter = TypeConverters()
                val date = tConverter.timestampToLocalDateTime(System.currentTimeMillis() + updateDelay)
                Timber.d(StringBuilder("Scheduling update on ").append(window.endTime).append(", now is ").append(DateHelper.nowDateTime()).append(", seconds ").append(seconds).append(", updateDelay ").append(updateDelay).append(", will be updated in ").append(date).toString())
                // Clearing all pending callbacks first lets each new window replace the earlier
                // schedule. For example, a window ending 30 s from now gives updateDelay 31000 ms
                // and seconds 31.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(ScheduledUpdateRunnable(this), updateDelay)
            } else {
                // A canceled window only drops the pending update, while a null window leaves it
                // as it is.
                handler.removeCallbacksAndMessages(null)
            }
        }
    }
}
