/*
 * Sets the view model's yearMonthFlow to the given month by compare-and-set against its current
 * value.
 */
package app.stats.flow

import org.threeten.bp.YearMonth

class MonthChangedRelay(private val owner: StatsViewModel) : (YearMonth) -> Unit {

    override fun invoke(yearMonth: YearMonth) {
        owner.yearMonthFlow.compareAndSet(owner.yearMonthFlow.value, yearMonth)
    }
}
