/*
 * Picks a window by id, or the current window when no id is given, then computes the date range
 * before or after it.
 */
package app.data.repository

import app.data.DbDispatchers
import app.date.range.LocalDateRange
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.withContext

class PossibleDateRangeCoroutine(
    private val repository: WindowRepository,
    private val windowId: Long,
    private val previous: Boolean
) {
    suspend operator fun invoke(): Pair<WindowEntity, LocalDateRange> {
        // Ids of zero or less mean the current window; if none is found, a CANCELED window with
        // zero goals is used so a range is still returned.
        val windowEntity = (if (windowId > 0) {
            repository.windowDao.getWindowById(windowId)
        } else {
            repository.getCurrentWindow()
        }) ?: WindowEntity(
            goal = 0f, goalPercent = 0f, windowType = WindowType.CANCELED
        )
        // The range lookup queries the DAO synchronously, so it runs on the database dispatcher.
        return withContext(DbDispatchers.getDispatcher()) {
            WindowDateRangeCoroutine(repository, previous, windowEntity).invoke()
        }
    }
}
