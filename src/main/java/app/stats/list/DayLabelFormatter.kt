/*
 * Labels a chart x position with the item's start date as a short weekday over day and month; the
 * newline makes WaterXAxisRenderer draw two rows.
 */
package app.stats.list

import app.data.repository.TimelineRepository
import com.github.mikephil.charting.formatter.ValueFormatter

class DayLabelFormatter(private val items: List<TimelineRepository.WaterLogChartData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val count = items.size
        val weekIndex = value.toInt()

        if (weekIndex < 0 || count <= weekIndex)
            return "ERROR"

        return "${items[weekIndex].startDate.format(WaterChartViewHolder.weekdayFormatter)}\n${items[weekIndex].startDate.format(WaterChartViewHolder.dayMonthFormatter)}"
    }

}
