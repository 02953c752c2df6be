package app.tracker.weight.picker

import com.brivirel.fasting.tracker.weight.views.WeightChartsView
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The daily chart's x labels: weekday, date, and whether it is today.
 */
class WeightAxisLabelFormatter(private val view: WeightChartsView) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = WeightChartsView.formatDateLabel(view, value)
}

/**
 * The weekly chart's x labels: the week's range, and whether it holds today.
 */
class WeightTotalLabelFormatter(private val view: WeightChartsView) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = WeightChartsView.formatWeekRangeLabel(view, value)
}

/**
 * The monthly chart's x labels: the month's initial, and whether it is this month.
 */
class WeightValueLabelFormatter(private val view: WeightChartsView) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = WeightChartsView.formatMonthLabel(view, value)
}
