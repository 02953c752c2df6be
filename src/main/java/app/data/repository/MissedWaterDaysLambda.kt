/*
 * Loads timeline days from startTime up to timelineDayId, or up to the last timeline day's id when
 * that is null, which throws if none exists.
 */
package app.data.repository

class MissedWaterDaysLambda(
    private val repository: TimelineRepository,
    private val startTime: Long,
    private val timelineDayId: Long?
) {

    suspend operator fun invoke() = repository.dao.getTimelineDays(
        start = startTime,
        end = timelineDayId ?: repository.getLastTimelineDay()!!.id
    )
}
