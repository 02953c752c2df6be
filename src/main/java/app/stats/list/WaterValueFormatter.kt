/*
 * Formats y-axis water values, scaling each chart unit by 250/1000 when item.isEnabled and by 8
 * otherwise; multiples of 4 also get a unit string, which WaterYAxisRenderer then draws bold.
 */
package app.stats.list

import app.config.removeZero as trimZeros
import app.ui.util.trimm as trimmed
import com.dailyburn.fasting.tracker.R
import com.github.mikephil.charting.formatter.ValueFormatter

class WaterValueFormatter(
    private val waterHolder: WaterChartViewHolder,
    f: Float,
    private val item: StatsListItem.ChartItem
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // A value like 6 is not a multiple of 4, so it prints plainly through the holder's decimal
        // format as 1.5 or 48.
        return if (value % 4.0 == 0.0) {
            val resources = waterHolder.itemView.resources
            val d = if (item.isEnabled) {
                "${(value * 250 / 1000f).trimmed().trimZeros()}${resources.getString(R.string.l)}"
            } else {
                "${(value * 8f).trimmed().trimZeros()}${resources.getString(R.string.fl)}"
            }
            d
        } else {
            waterHolder.decimalFormat.format(if (item.isEnabled) value * 250 / 1000f else value * 8f)
        }
    }
}
