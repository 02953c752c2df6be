/*
 * Maps a flow of period and date pairs to chart data lists; each collect starts a new upstream
 * collection through a DateRangeCollector that reaches viewModel through this flow.
 */
package app.stats.flow

import app.data.repository.TimelineRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.LocalDate

class DateRangeFlow(private val f : Flow<Pair<TimelineRepository.Period2, LocalDate>>, val viewModel: StatsViewModel) : Flow<List<TimelineRepository.WaterLogChartData>> {
    override suspend fun collect(collector: FlowCollector<List<TimelineRepository.WaterLogChartData>>) {
        return f.collect(DateRangeCollector(collector, this))
    }

}
