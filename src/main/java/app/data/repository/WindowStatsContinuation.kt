/*
 * Captures a repository and date range; invoking it suspends on windowDao.getWindowsStats for that
 * range.
 */
package app.data.repository

import org.threeten.bp.LocalDate

class WindowStatsContinuation(
    private val repository: WindowRepository,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) {
    suspend operator fun invoke() = repository.windowDao.getWindowsStats(startDate, endDate)
}
