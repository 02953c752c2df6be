/*
 * Labels a chart x position with one uppercase letter, the first character of the short month name
 * of that item's start date, or ERROR outside the list.
 */
package app.stats.list

import app.data.repository.TimelineRepository
import com.github.mikephil.charting.formatter.ValueFormatter

class MonthLabelFormatter(private val items: List<TimelineRepository.WaterLogChartData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val count = items.size
        val weekIndex = value.toInt()

        if (weekIndex < 0 || count <= weekIndex)
            return "ERROR"

        return items[weekIndex].startDate.format(WaterChartViewHolder.monthFormatter).substring(0, 1).toUpperCase()
    }

}
