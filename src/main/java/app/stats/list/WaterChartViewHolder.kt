/*
 * Binds the water chart card: three tabs choose a daily, weekly or monthly period, and the arrows
 * step the shown date, both reporting the wanted period and date through onWaterPeriodChanged
 * instead of redrawing here. The nested renderers customise axis drawing: the x one splits two-row
 * labels produced by the label formatters, and the y one bolds labels that do not parse as
 * numbers, such as those WaterValueFormatter gives a unit suffix. The companion date formatters
 * are shared by those label formatters. item must be assigned before any arrow is tapped, since
 * both arrow listeners read it.
 */
package app.stats.list

import app.core.sos.Analytics
import android.graphics.Canvas
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.data.repository.TimelineRepository
import com.brivirel.fasting.tracker.databinding.StatsWaterListItemBinding
import com.dailyburn.fasting.tracker.R
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.google.android.material.tabs.TabLayout
import java.text.DecimalFormat
import java.util.Calendar
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class WaterChartViewHolder(
    parent: ViewGroup,
    val onWaterPeriodChanged: (period: TimelineRepository.Period2, currentDate: LocalDate) -> Unit,
    val onWaterViewed: (chartItemId: Int) -> Unit
) : BaseStatsViewHolder<StatsListItem.ChartItem, StatsWaterListItemBinding>(StatsWaterListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    var isBound: Boolean = false
    /**
     * Shared with WaterValueFormatter; prints up to five decimals and drops trailing zeros, so 1.5
     * stays 1.5 and 48.0 becomes 48.
     */
    val decimalFormat = DecimalFormat("0.#####")
    /**
     * Colours are resolved once per holder from the item view's context.
     */
    val waterChartColor = ContextCompat.getColor(itemView.context, R.color.water_chart_color)
    val weightLightGrayColor = ContextCompat.getColor(itemView.context, R.color.weightLightGray)
    val defaultTextAlphaHalfColor = ContextCompat.getColor(itemView.context, R.color.defaultTextAlphaHalf)
    val defaultTextColor = ContextCompat.getColor(itemView.context, R.color.defaultText)
    val goalWaterColor = ContextCompat.getColor(itemView.context, R.color.goal_water_color)

    /**
     * Read by the arrow listeners at click time; tapping an arrow before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: StatsListItem.ChartItem
    var isInitialized = false

    /**
     * One listener object shared by every holder; it only records the analytics event and changes
     * no chart state.
     */
    object WaterGraphClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Analytics.trackEvent("Water Graph")
        }
    }

    init {
        viewBinding.apply {
            tabs.addTab(
                tabs.newTab().also {
                    it.setText(R.string.weight_daily)
                }
            )
            tabs.addTab(
                tabs.newTab().also {
                    it.setText(R.string.weight_weekly)
                }
            )
            tabs.addTab(
                tabs.newTab().also {
                    it.setText(R.string.weight_monthly)
                }
            )

            // Tab positions follow the addTab order above: 0 daily, 1 weekly, 2 monthly, and any
            // other position falls back to daily.
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val period = when (tab.position) {
                        0 -> TimelineRepository.Period2.DAILY
                        1 -> TimelineRepository.Period2.WEEKLY
                        2 -> TimelineRepository.Period2.MONTHLY
                        else -> TimelineRepository.Period2.DAILY
                    }

                    // Switching period restarts at today's date rather than keeping the date
                    // reached with the arrows.
                    val currentDate = LocalDate.now()
                    onWaterPeriodChanged.invoke(period, currentDate)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabUnselected(tab: TabLayout.Tab) {}
            })

            // Each step matches what the period shows: a week for daily, a month for weekly, a
            // year for monthly. item is not changed here, so repeated taps before a rebind all
            // compute from the same currentShowDate.
            arrows.setRightArrowClickListener {
                onWaterPeriodChanged.invoke(
                    item.period,
                    when (item.period) {
                        TimelineRepository.Period2.DAILY -> item.currentShowDate.plusWeeks(1)
                        TimelineRepository.Period2.WEEKLY -> item.currentShowDate.plusMonths(1)
                        TimelineRepository.Period2.MONTHLY -> item.currentShowDate.plusYears(1)
                    }
                )
            }
            arrows.setLeftArrowClickListener {
                onWaterPeriodChanged.invoke(
                    item.period,
                    when (item.period) {
                        TimelineRepository.Period2.DAILY -> item.currentShowDate.minusWeeks(1)
                        TimelineRepository.Period2.WEEKLY -> item.currentShowDate.minusMonths(1)
                        TimelineRepository.Period2.MONTHLY -> item.currentShowDate.minusYears(1)
                    }
                )
            }

            btnViewProgress.setOnClickListener(WaterGraphClickListener)
        }
    }

    /**
     * Draws y labels itself so numeric labels use the normal face and axisColor, while any other
     * label uses bold and axisBlackColor.
     */
    class WaterYAxisRenderer(viewPortHandler: ViewPortHandler?, yAxis: YAxis?, trans: Transformer?, private val axisColor: Int, private val axisBlackColor: Int) :
        YAxisRenderer(viewPortHandler, yAxis, trans) {

        override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
            // Starts at index 1 when the bottom label is disabled and stops one short of
            // mEntryCount when the top label is disabled.
            var i = if (mYAxis.isDrawBottomYLabelEntryEnabled()) 0 else 1
            while (i < (if (mYAxis.isDrawTopYLabelEntryEnabled()) mYAxis.mEntryCount else mYAxis.mEntryCount - 1)) {
                val text = mYAxis.getFormattedLabel(i)
                // labels that are not plain numbers are drawn bold
                val bold = try {
                    // A comma becomes a point first, so a label like 1,5 still counts as numeric;
                    // 0 and 1 are the Typeface normal and bold styles.
                    text.replace(',', '.').toDouble()
                    0
                } catch (e: Exception) {
                    1
                }
                mAxisLabelPaint.typeface = Typeface.create(Typeface.DEFAULT, bold)
                mAxisLabelPaint.color = if (bold == 1) axisBlackColor else axisColor
                // positions holds x,y pairs, so i * 2 + 1 is label i's y; the text is shifted left
                // and up by half its size.
                c!!.drawText(text, fixedPosition - mAxisLabelPaint.textSize / 2, positions!![i * 2 + 1] + offset - mAxisLabelPaint.textSize / 2, mAxisLabelPaint)
                i++
            }
        }
    }

    class WaterXAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        /**
         * Splits at the newline; the first row sits half a text height below y, the second a full
         * text height lower, and a label without a newline draws one row.
         */
        override fun drawLabel(c: Canvas?, formattedLabel: String, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
            val splits = Regex("\n").split(formattedLabel, 0).toTypedArray()
            Utils.drawXAxisValue(c, splits[0], x, y + mAxisLabelPaint.textSize / 2, mAxisLabelPaint, anchor, angleDegrees)
            if (splits.size > 1) {
                Utils.drawXAxisValue(c, splits[1], x, y + 3 * mAxisLabelPaint.textSize / 2, mAxisLabelPaint, anchor, angleDegrees)
            }
        }
    }

    companion object {
        /**
         * The patterns use the default locale, so weekday and month names follow the device
         * language.
         */
        val weekdayFormatter = DateTimeFormatter.ofPattern("EEE")
        val dayMonthFormatter = DateTimeFormatter.ofPattern("dd MMM")!!
        val monthFormatter = DateTimeFormatter.ofPattern("MMM")
    }
}
