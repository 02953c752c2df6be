/*
 * Returns the DAO's average water level between the two dates, queried directly when invoked.
 */
package app.data.repository

import org.threeten.bp.LocalDate

class WaterAverageCoroutine(
    private val repository: WaterRepository,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) {
    operator fun invoke() =
        repository.waterDao.getAverageWaterLevel(startDate, endDate)
}
