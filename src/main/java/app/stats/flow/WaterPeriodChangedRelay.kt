/*
 * Stores the period and date as one pair in the view model's periodFlow by compare-and-set against
 * its current value.
 */
package app.stats.flow

import app.data.repository.TimelineRepository
import org.threeten.bp.LocalDate

class WaterPeriodChangedRelay(private val owner: StatsViewModel) :
    (TimelineRepository.Period2, LocalDate) -> Unit {

    override fun invoke(period: TimelineRepository.Period2, date: LocalDate) {
        owner.periodFlow.compareAndSet(owner.periodFlow.value, period to date)
    }
}
