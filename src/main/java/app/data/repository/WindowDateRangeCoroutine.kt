/*
 * Computes the date span between the given window and a neighbouring window, looking back to the
 * previous one or forward to the next one, and returns that span together with the window.
 */
package app.data.repository

import app.date.range.LocalDateRange
import com.brivirel.fasting.data.model.entity.WindowEntity

class WindowDateRangeCoroutine(
    private val repository: WindowRepository,
    private val previous: Boolean,
    private val windowEntity: WindowEntity
) {

    operator fun invoke(): Pair<WindowEntity, LocalDateRange> {
        // Looking back, the range runs from the earlier window's start date to this window's start
        // date; with no earlier window it shrinks to this window's start day.
        val range = if (previous) {
            val previousWindow = repository.windowDao.getPreviousWindow(windowEntity.startTime)
            if (previousWindow != null) {
                LocalDateRange(previousWindow.startTime.toLocalDate(), windowEntity.startTime.toLocalDate())
            } else {
                LocalDateRange(windowEntity.startTime.toLocalDate(), windowEntity.startTime.toLocalDate())
            }
        } else {
            val nextWindow = repository.windowDao.getNextWindow(windowEntity.endTime)
            if (nextWindow != null) {
                // Starts one day before this window's end date when that day is still after its
                // start date, else on the end date itself: start day 1, end day 5 starts on day 4;
                // start day 1, end day 2 starts on day 2.
                LocalDateRange(
                    if (windowEntity.endTime.toLocalDate().minusDays(1L)
                            .isAfter(windowEntity.startTime.toLocalDate())
                    )
                        windowEntity.endTime.toLocalDate().minusDays(1L)
                    else
                        windowEntity.endTime.toLocalDate(), nextWindow.endTime.toLocalDate()
                )
            } else {
                // With no next window, the range is the single end day.
                LocalDateRange(windowEntity.endTime.toLocalDate(), windowEntity.endTime.toLocalDate())
            }
        }
        return Pair(windowEntity, range)
    }
}
