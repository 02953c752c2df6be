/*
 * Closed range of date-times that can be iterated one day at a time from start, keeping start's
 * time of day, through LocalDateTimeIterator.
 */
package app.date.range

import org.threeten.bp.LocalDateTime

public open class LocalDateTimeRange(
        override val start: LocalDateTime,
        override val endInclusive: LocalDateTime,
        stepDays: Long = 1
) :
        ClosedRange<LocalDateTime>, Iterable<LocalDateTime> {
    override fun iterator(): Iterator<LocalDateTime> = LocalDateTimeIterator(start, endInclusive, 1)
}
