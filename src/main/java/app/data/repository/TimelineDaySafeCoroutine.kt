/*
 * Converts the two millisecond times to dates, fetches the timeline days between them and returns
 * the one with the latest date, or null when none.
 */
package app.data.repository

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.TimelineDayEntity

internal class TimelineDaySafeCoroutine(
    private val timelineRepository: TimelineRepository,
    private val fromTime: Long,
    private val toTime: Long
) {
    operator fun invoke(): TimelineDayEntity? = timelineRepository.dao
        .getTimelineDaysBetween(
            DateHelper.millisToDate(fromTime),
            DateHelper.millisToDate(toTime)
        )
        .maxByOrNull { DateHelper.dateToMillis(it.date) }
}
