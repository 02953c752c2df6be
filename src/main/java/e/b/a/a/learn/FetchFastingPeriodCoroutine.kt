/*
 * Works out which fasting period the user is in and hands it to the callback on the main thread.
 * An active fasting window maps its elapsed seconds through FastingPeriods; otherwise H0_4o5 is
 * used.
 */
package e.b.a.a.learn

import app.dashboard.bubble.FastingPeriod
import app.dashboard.bubble.FastingPeriods
import com.brivirel.fasting.data.model.WindowType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

internal suspend fun CoroutineScope.fetchFastingPeriod(
    viewModel: LearnViewModel,
    callback: (period: FastingPeriod) -> Unit
) {
    val currentWindow = viewModel.windowRepository.getCurrentWindow()
    val period = when {
        currentWindow != null && currentWindow.windowType == WindowType.FASTING -> {
            FastingPeriods.periodForSeconds(
                Duration.between(currentWindow.startTime, LocalDateTime.now()).seconds
            )
        }
        else -> FastingPeriod.H0_4o5
    }

    // Only the callback is posted to Main; the repository read runs in the calling coroutine.
    launch(Dispatchers.Main) {
        callback(period)
    }
}
