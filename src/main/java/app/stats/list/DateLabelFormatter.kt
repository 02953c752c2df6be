/*
 * Turns a chart x value into a two-line label showing the start and end dates of the item at that
 * index.
 */
package app.stats.list

import app.data.repository.TimelineRepository
import com.github.mikephil.charting.formatter.ValueFormatter

class DateLabelFormatter(private val items: List<TimelineRepository.WaterLogChartData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val count = items.size
        val weekIndex = value.toInt()

        // Fractions are truncated, so 2.7 picks index 2; indexes outside the list yield the
        // literal ERROR text.
        if (weekIndex < 0 || count <= weekIndex)
            return "ERROR"

        return "${items[weekIndex].startDate.format(WaterChartViewHolder.dayMonthFormatter)}\n${items[weekIndex].endDate!!.format(WaterChartViewHolder.dayMonthFormatter)}"
    }

}
