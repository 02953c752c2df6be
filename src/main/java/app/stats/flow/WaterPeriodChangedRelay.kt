package app.stats.flow

import app.data.repository.TimelineRepository
import org.threeten.bp.LocalDate

class WaterPeriodChangedRelay(private val owner: StatsViewModel) :
    (TimelineRepository.ChartPeriod, LocalDate) -> Unit {

    /**
     * Period and date are stored as one pair, so both change in a single update.
     */
    override fun invoke(period: TimelineRepository.ChartPeriod, date: LocalDate) {
        owner.periodFlow.compareAndSet(owner.periodFlow.value, period to date)
    }
}
