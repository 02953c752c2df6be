/*
 * Looks up the single timeline day for a date through the repository's DAO.
 */
package app.data.repository

import org.threeten.bp.LocalDate

class TimeLineDayLambda(
    private val repository: TimelineRepository,
    private val date: LocalDate
) {

    suspend operator fun invoke() = repository.dao.getTimelineDay(date)

}
