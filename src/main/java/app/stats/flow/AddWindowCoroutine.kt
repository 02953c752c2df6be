/*
 * Has the plan repository create a window between startTime and endTime with the given duration,
 * then compare-and-sets yearMonthFlow to its current value on the main dispatcher.
 */
package app.stats.flow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth

suspend fun StatsViewModel.addWindowCoroutine(
    startTime: LocalDateTime,
    endTime: LocalDateTime,
    duration: Float
) {
    fastingManager.planRepository.createNewWindowInTheMiddleOfTimeline(startTime, endTime, duration)
    withContext(Dispatchers.Main) {
        val yearMonth = yearMonthFlow.value
        yearMonthFlow.compareAndSet(yearMonthFlow.value, yearMonth)
    }
}
