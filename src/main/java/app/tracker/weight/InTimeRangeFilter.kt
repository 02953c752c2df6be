/*
 * Keeps a weight record only when its measurement time, converted to milliseconds, lies between
 * the start and end times.
 */
package app.tracker.weight

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.WeightEntity

internal class InTimeRangeFilter(private val startTime: Long, private val endTime: Long) :
    Function1<WeightEntity, Boolean> {
    override fun invoke(weightEntity: WeightEntity): Boolean {
        val end = endTime
        val start = startTime
        // Both bounds are inclusive and compared against the measurement's time.
        val timeMeasure = DateHelper.dateTimeToMillis(weightEntity.timeMeasure)
        // For start 1000 and end 2000, the times 1000 and 2000 pass while 2001 fails. If start is
        // greater than end, no record passes.
        return start <= timeMeasure && end >= timeMeasure
    }
}
