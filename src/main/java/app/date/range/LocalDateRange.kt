/*
 * Closed date range that can be looped over day by day through LocalDateIterator; `in` checks come
 * from ClosedRange's start and endInclusive bounds.
 */
package app.date.range

import org.threeten.bp.LocalDate

public open class LocalDateRange(override val start: LocalDate, override val endInclusive: LocalDate, stepDays: Long = 1) :
    ClosedRange<LocalDate>, Iterable<LocalDate> {
    override fun iterator(): Iterator<LocalDate> = LocalDateIterator(start, endInclusive, 1)
}
