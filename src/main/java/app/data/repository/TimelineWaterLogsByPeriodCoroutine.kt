/*
 * Builds water intake chart points for a date range, one per logged day or a cup average per week
 * or month. Entries from the repository's getChartData are placed before them, limited to periods
 * earlier than the first logged point and not earlier than the first timeline day.
 */
package app.data.repository

import app.challenges.atEndOfMonth
import app.challenges.atStartOfMonth
import app.challenges.atStartOfWeek
import app.data.DbDispatchers
import com.brivirel.fasting.data.model.TimelineWaterLogComposite
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

internal class TimelineWaterLogsByPeriodCoroutine(
    private val repository: TimelineRepository,
    private val range: Pair<LocalDate, LocalDate>,
    private val grouping: TimelineRepository.Period2,
    private val periodEnd: LocalDate
) {
    suspend operator fun invoke(): List<TimelineRepository.WaterLogChartData> {
        val timelineWaterLogs = repository.dao.getWaterLogs(range.first, range.second)

        val logs = when (grouping) {
            TimelineRepository.Period2.DAILY -> timelineWaterLogs.map {
                TimelineRepository.WaterLogChartData(
                    startDate = it.timelineDay.date,
                    waterLevel = it.firstWaterLevel().toFloat()
                )
            }
            // Averages cups over the logged days of each week; for example, days with 4, 6 and 0
            // cups give 10 / 3 ≈ 3.33, spanning the week start plus six days.
            TimelineRepository.Period2.WEEKLY -> timelineWaterLogs
                .groupBy { it.timelineDay.date.atStartOfWeek() }
                .mapValues { (_, value) ->
                    value.sumBy { it.firstWaterLevel() }.toFloat() / value.size
                }
                .map { (startDate, waterLevel) ->
                    TimelineRepository.WaterLogChartData(
                        startDate = startDate,
                        endDate = startDate.plusDays(6),
                        waterLevel = waterLevel
                    )
                }
            // Same averaging per calendar month, with each point ending on the month's last day.
            TimelineRepository.Period2.MONTHLY -> timelineWaterLogs
                .groupBy { it.timelineDay.date.atStartOfMonth() }
                .mapValues { (_, value) ->
                    value.sumBy { it.firstWaterLevel() }.toFloat() / value.size
                }
                .map { (startDate, waterLevel) ->
                    TimelineRepository.WaterLogChartData(
                        startDate = startDate,
                        endDate = startDate.atEndOfMonth(),
                        waterLevel = waterLevel
                    )
                }
        }

        val chartData = repository.getChartData(grouping, periodEnd)
            .let {
                // With no logs, start falls back to periodEnd, so chart entries before periodEnd
                // pass the first test.
                val start = logs.minByOrNull(TimelineRepository.WaterLogChartData::startDate)
                    ?.startDate ?: periodEnd
                // Keep only entries before the first logged one that are not earlier than the first timeline day
                return@let it.filter { log ->
                    log.startDate < start && log.startDate >= withContext(DbDispatchers.getDispatcher()) {
                        FirstDayLambda(repository).invoke()!!
                    }.date
                }
            }

        // Earlier chart entries come first, followed by the logged points in the order built
        // above.
        return chartData + logs
    }

    /**
     * A day without a water level record counts as zero cups, which lowers weekly and monthly
     * averages.
     */
    private fun TimelineWaterLogComposite.firstWaterLevel(): Int = waterLevel
        ?.drinkedCups ?: 0
}
