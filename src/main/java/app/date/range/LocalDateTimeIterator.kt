/*
 * Walks date-times from startDate to endDateInclusive in whole-day steps, keeping the start's time
 * of day.
 */
package app.date.range

import org.threeten.bp.LocalDateTime

class LocalDateTimeIterator(
        val startDate: LocalDateTime,
        public val endDateInclusive: LocalDateTime,
        private val stepDays: Long
) : Iterator<LocalDateTime> {
    public var currentDate = startDate

    public override fun hasNext(): Boolean {
        return currentDate <= endDateInclusive
    }

    /**
     * Hands back the current value before stepping. For example, from the 1st at 09:00 to the 3rd
     * at 08:00 with step 1, it yields the 1st and the 2nd at 09:00, because the 3rd at 09:00 is
     * past the end.
     */
    public override fun next(): LocalDateTime {
        val next = currentDate
        currentDate = currentDate.plusDays(stepDays)
        return next
    }
}
