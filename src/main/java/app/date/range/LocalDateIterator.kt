/*
 * Steps through dates from startDate up to and including endDateInclusive, moving stepDays ahead
 * on each next() call.
 */
package app.date.range

import org.threeten.bp.LocalDate

class LocalDateIterator(
        val startDate: LocalDate,
        public val endDateInclusive: LocalDate,
        private val stepDays: Long
) : Iterator<LocalDate> {
    public var currentDate = startDate

    public override fun hasNext(): Boolean {
        return currentDate <= endDateInclusive
    }

    /**
     * Returns the current date before advancing. For example, the 1st to the 6th with step 2
     * yields the 1st, 3rd and 5th, and the 7th stops iteration.
     */
    public override fun next(): LocalDate {
        val next = currentDate
        currentDate = currentDate.plusDays(stepDays)
        return next
    }
}
