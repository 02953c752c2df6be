/*
 * Routes a date to the view model's week, day or month flow by type code; codes other than 7, 5
 * and 9 are ignored.
 */
package app.stats.flow

import org.threeten.bp.LocalDate

class NoteFamilyDateChangedRelay(private val owner: StatsViewModel) : (Int, LocalDate) -> Unit {

    override fun invoke(type: Int, date: LocalDate) {
        when (type) {
            7 -> owner.weekFlow.compareAndSet(owner.weekFlow.value, date)
            5 -> owner.dayFlow.compareAndSet(owner.dayFlow.value, date)
            9 -> owner.monthFlow.compareAndSet(owner.monthFlow.value, date)
        }
    }
}
