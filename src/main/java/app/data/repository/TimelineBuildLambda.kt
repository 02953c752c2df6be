/*
 * Makes sure the timeline table reaches today. An empty table gets one entry for today. Otherwise
 * it creates entries from the day after the last stored date up to today, using createDateRange.
 * It inserts nothing when today is already the last stored day.
 */
package app.data.repository

import app.challenges.createDateRange
import com.brivirel.fasting.data.model.entity.createTimelineDayEntity
import org.threeten.bp.LocalDate
import timber.log.Timber

class TimelineBuildLambda(
    private val repository: TimelineRepository
) {

    suspend operator fun invoke() {
        val timelineDays = if (repository.dao.getTimelineDayCount() == 0) {
            val lastTimelineDay = createTimelineDayEntity(LocalDate.now())
            Timber.i("adding to timeline table $lastTimelineDay")
            listOf(lastTimelineDay)
        } else {
            // The !! is backed by the count check above, since the table is not empty on this
            // branch.
            val lastTimelineDay = repository.dao.getLastTimelineDay()!!
            if (LocalDate.now() == lastTimelineDay.date) {
                // Today exists, we don't need to add anything
                return
            } else {
                // Starting one day after the last stored date keeps that day from being inserted a
                // second time.
                val newDays = lastTimelineDay.date.plusDays(1).createDateRange(LocalDate.now())
                    .mapTo(mutableListOf()) { date ->
                        createTimelineDayEntity(date)
                    }
                Timber.i("adding to timeline table $newDays")
                newDays
            }
        }
        val result = repository.insertTimelineDays(timelineDays)
        Timber.i("adding to timeline result $result")
    }

}
