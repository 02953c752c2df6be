/*
 * Asks the water DAO for the average water level between the two dates given at construction.
 */
package app.data.repository

import org.threeten.bp.LocalDate

internal class AverageWaterCoroutine(
    private val waterRepository: WaterRepository,
    private val fromDate: LocalDate,
    private val toDate: LocalDate
) {
    operator fun invoke() = waterRepository
        .waterDao.getAverageWaterLevel(fromDate, toDate)
}
