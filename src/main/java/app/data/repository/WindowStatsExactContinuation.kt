/*
 * Captures a repository and date range; invoking it suspends on windowDao.getWindowsStatsOrNull
 * for those dates.
 */
package app.data.repository

import org.threeten.bp.LocalDate

class WindowStatsExactContinuation(
    private val repository: WindowRepository,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) {
    suspend operator fun invoke() = repository.windowDao.getWindowsStatsOrNull(startDate, endDate)
}
