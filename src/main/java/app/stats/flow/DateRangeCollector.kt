/*
 * Turns each period and date pair into that range's water log chart data by calling the view
 * model's timeline repository, bumping the view model's emit counter first.
 */
package app.stats.flow

import app.data.repository.TimelineRepository
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate

class DateRangeCollector(
    private val collector: FlowCollector<List<TimelineRepository.WaterLogChartData>>,
    private val flow: DateRangeFlow
) : FlowCollector<Pair<TimelineRepository.Period2, LocalDate>> {
    override suspend fun emit(value: Pair<TimelineRepository.Period2, LocalDate>) {
        // Incremented before the repository call, so a pair whose load throws is still counted.
        val emitCount: Int = flow.viewModel.emitCount + 1
        flow.viewModel.emitCount = emitCount

        return collector.emit (
           flow.viewModel.timelineRepository
               .timelineWaterLogsByPeriodCoroutine(value.first, value.second)
        )
    }
}
