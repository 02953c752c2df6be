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

/**
 * Shows water sums as a line chart, with daily, weekly and monthly tabs and arrows for paging
 * between periods.
 */
class WaterChartViewHolder(
    parent: ViewGroup,
    val onWaterPeriodChanged: (period: TimelineRepository.Period2, currentDate: LocalDate) -> Unit,
    val onWaterViewed: (chartItemId: Int) -> Unit
) : StatsListItemViewHolder<StatsListItem.ChartItem, StatsWaterListItemBinding>(StatsWaterListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    var isBound: Boolean = false
    /**
     * Prints up to five fraction digits and drops trailing zeros, so 0.75 stays "0.75" and 2.0
     * prints "2". WaterValueFormatter uses it for labels that get no unit.
     */
    val decimalFormat = DecimalFormat("0.#####")
    val waterChartColor = ContextCompat.getColor(itemView.context, R.color.water_chart_color)
    val weightLightGrayColor = ContextCompat.getColor(itemView.context, R.color.weightLightGray)
    val defaultTextAlphaHalfColor = ContextCompat.getColor(itemView.context, R.color.defaultTextAlphaHalf)
    val defaultTextColor = ContextCompat.getColor(itemView.context, R.color.defaultText)
    val goalWaterColor = ContextCompat.getColor(itemView.context, R.color.goal_water_color)

    private lateinit var item: StatsListItem.ChartItem
    /**
     * Guards the one-time tab selection. select() fires onTabSelected when the tab differs from
     * the current one, and that reports the period with today's date. Doing it on every bind would
     * report again on each rebind.
     */
    override var isInitialized = false

    override fun bind(item: StatsListItem.ChartItem) {
        this.item = item
        isBound = true
        // This runs on every bind, not once per item.
        onWaterViewed(item.id)
        viewBinding.apply {
            arrows.isLeftEnabled = item.canNext
            arrows.isRightEnabled = item.canPrev

            if (!isInitialized) {
                isInitialized = true
                // Tab positions follow the order the tabs are added in init: daily, weekly,
                // monthly. This depends on Period2 ordinals having the same order.
                tabs.getTabAt(item.period.ordinal)?.select()
            }

            // right axis adjust
            val rightAxis = viewBinding.pieChart.axisRight
            rightAxis.apply {
                isEnabled = false
                spaceTop = 25f
            }

            val leftAxis = viewBinding.pieChart.axisLeft
            leftAxis.run {
                isEnabled = true
                setDrawLabels(true)
                spaceTop = 30f
                yOffset = 10f
                setDrawGridLines(true)
                gridLineWidth = 1f
                granularity = 0.1f
                setDrawAxisLine(false)
                gridColor = this@WaterChartViewHolder.weightLightGrayColor
                zeroLineColor = this@WaterChartViewHolder.weightLightGrayColor
                textSize = 12f
                xOffset = 20f
                valueFormatter = WaterValueFormatter(this@WaterChartViewHolder, 0f, item)
                typeface = FontHelper.getMinishRegularFont(root.context)
                textColor = this@WaterChartViewHolder.defaultTextColor
                axisMinimum = 0f
                xOffset = 15f
                labelCount = 5
                if (item.isEnabled) {
                    // This overrides the 0 minimum set above. For example, goal 8 gives 8 * 250 /
                    // 1000 = 2, so the axis spans 2 to 3.
                    axisMinimum = (item.goal * 250 / 1000).toFloat()
                    axisMaximum = axisMinimum + 1f
                }
            }

            val chartList = item.data
            if (chartList.isEmpty()) {
                if (item.period == TimelineRepository.Period2.DAILY) {
                    // The daily empty text uses today's day of month from the device calendar.
                    pieChart.setNoDataText(root.context.getString(R.string.no_data_available_with_start, Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()))
                } else {
                    pieChart.setNoDataText(root.context.getString(R.string.no_data_available))
                }
            } else {
                val chartMovingLeft = DataPoint(item.data.first().startDate.toEpochSecond().toFloat())

                viewBinding.apply {
                    // X is the list index and Y is the sum. The label formatters map X back to
                    // item.data by that index.
                    val entries = item.data.mapIndexed { index, chartData -> Entry(index.toFloat(), chartData.sum) }
                    val lineDataSet = LineDataSet(entries, "").apply {
                        setCircleColors(this@WaterChartViewHolder.waterChartColor)
                        axisDependency = YAxis.AxisDependency.LEFT
                        valueTypeface = FontHelper.getMinishRegularFont(pieChart.context)
                        setDrawValues(true)
                        setCircleColor(this@WaterChartViewHolder.waterChartColor)
                        circleRadius = 3f
                        color = this@WaterChartViewHolder.waterChartColor
                        lineWidth = 1.5f
                        highLightColor = waterChartColor
                    }
                    val lineData = LineData(lineDataSet)
                    pieChart.isScaleYEnabled = false
                    pieChart.data = lineData

                    if (item.hasMore) {
                        pieChart.moveViewToX(chartMovingLeft.x - 0.2f)
                    }
                }
            }

            arrows.isDateVisible = false

            when (item.period) {
                TimelineRepository.Period2.DAILY -> {
                    // The daily view sets only a start date. The weekly and monthly branches below
                    // also set endDate.
                    arrows.startDate = item.currentShowDate
                    arrows.isDateVisible = true

                    val xAxisLabel = viewBinding.pieChart.xAxis
                    xAxisLabel.apply {
                        typeface = FontHelper.getMinishSemiBoldFont(root.context)
                        textSize = 14f
                        yOffset = 20f
                        position = XAxis.XAxisPosition.BOTTOM
                        granularity = 1f
                        labelCount = 5
                        axisMinimum = (item.data.first().startDate.toEpochSecond() - 0.2).toFloat()
                        setDrawLabels(true)
                        textColor = defaultTextColor
                        setDrawGridLines(true)
                        gridColor = weightLightGrayColor
                        xOffset = 16f
                        axisLineWidth = 0.15f
                        axisLineColor = defaultTextAlphaHalfColor
                        setDrawAxisLine(true)

                        valueFormatter = DateLabelFormatter(item.data)
                    }

                    // Adds one dashed vertical line per data index, labelled with that point's
                    // weekday.
                    item.data.forEachIndexed { index, chartData ->
                        viewBinding.pieChart.xAxis.limitLines.add(LimitLine(index.toFloat(), chartData.startDate.format(weekdayFormatter)).also { it.enableDashedLine(4f, 4f, 2f) })
                    }
                }
                TimelineRepository.Period2.WEEKLY -> {
                    // The range is seven days, ending on currentShowDate.
                    arrows.startDate = item.currentShowDate.minusDays(6)
                    arrows.endDate = item.currentShowDate
                    arrows.isDateVisible = true

                    val xAxisLabel = viewBinding.pieChart.xAxis
                    xAxisLabel.apply {
                        typeface = FontHelper.getMinishSemiBoldFont(root.context)
                        textSize = 14f
                        yOffset = 20f
                        position = XAxis.XAxisPosition.BOTTOM
                        granularity = 1.0f
                        setDrawLabels(true)
                        textColor = defaultTextColor
                        setDrawGridLines(true)
                        gridColor = weightLightGrayColor
                        xOffset = 16f
                        axisLineWidth = 0.15f
                        axisLineColor = defaultTextAlphaHalfColor
                        setDrawAxisLine(true)
                        axisMinimum = (item.data.first().startDate.toEpochSecond() - 0.2).toFloat()
                        labelCount = 6

                        valueFormatter = DayLabelFormatter(item.data)
                    }
                }
                TimelineRepository.Period2.MONTHLY -> {
                    // The range runs from the first of the month to currentShowDate.
                    arrows.startDate = item.currentShowDate.withDayOfMonth(1)
                    arrows.endDate = item.currentShowDate
                    arrows.isDateVisible = true

                    val xAxisLabel = viewBinding.pieChart.xAxis
                    xAxisLabel.apply {
                        typeface = FontHelper.getMinishSemiBoldFont(root.context)
                        textSize = 14f
                        yOffset = 20f
                        position = XAxis.XAxisPosition.BOTTOM
                        labelCount = 5
                        setDrawLabels(true)
                        textColor = defaultTextColor
                        setDrawGridLines(true)
                        gridColor = weightLightGrayColor
                        xOffset = 16f
                        axisLineWidth = 0.15f
                        axisLineColor = defaultTextAlphaHalfColor
                        setDrawAxisLine(true)
                        axisMinimum = (item.data.first().startDate.toEpochSecond() - 0.1).toFloat()
                        granularity = 1f

                        valueFormatter = MonthLabelFormatter(item.data)
                    }
                }
            }

            viewBinding.pieChart.run {
                setScaleEnabled(false)
                description.isEnabled = false
                legend.isEnabled = false
                setTouchEnabled(true)
                invalidate()
            }

            viewBinding.pieChart.run {
                // Non-numeric Y labels, which are the ones carrying a unit, are drawn bold in the
                // text color. Numeric labels use the grid color.
                rendererLeftYAxis = WaterYAxisRenderer(pieChart.viewPortHandler, pieChart.axisLeft, pieChart.getTransformer(pieChart.axisLeft.axisDependency), weightLightGrayColor, defaultTextColor)
                xAxis.run {
                    // Splits labels at "\n". DayLabelFormatter and DateLabelFormatter return
                    // two-line labels, and without this they would draw on one line.
                    setXAxisRenderer(WaterXAxisRenderer(pieChart.viewPortHandler, xAxis, pieChart.getTransformer(YAxis.AxisDependency.LEFT)))
                    textColor = defaultTextColor
                }
                description.isEnabled = false
                // Leaves room below the axis for the second line of the X labels.
                extraBottomOffset = 20f
                extraLeftOffset = 5f
                extraRightOffset = 5f
            }

            if (item.isEnabled) {
                // Draws the goal at the same scale as the axis minimum. For example, goal 8 gives
                // 8 * 250 / 1000 = 2.0.
                val limitLine = LimitLine((item.goal * 250f) / 1000f, null)
                limitLine.lineWidth = 1f
                limitLine.enableDashedLine(10f, 10f, 0f)
                limitLine.lineColor = goalWaterColor
                viewBinding.pieChart.axisLeft.addLimitLine(limitLine)
            } else {
                viewBinding.pieChart.axisLeft.removeAllLimitLines()
            }
        }
    }

    /**
     * One shared listener that only logs the tap. It holds no state, so it can serve every holder.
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

            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Any position other than 0, 1 or 2 falls back to DAILY.
                    val period = when (tab.position) {
                        0 -> TimelineRepository.Period2.DAILY
                        1 -> TimelineRepository.Period2.WEEKLY
                        2 -> TimelineRepository.Period2.MONTHLY
                        else -> TimelineRepository.Period2.DAILY
                    }

                    // Switching period always restarts from today rather than from the date being
                    // shown.
                    val currentDate = LocalDate.now()
                    onWaterPeriodChanged.invoke(period, currentDate)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabUnselected(tab: TabLayout.Tab) {}
            })

            // The step depends on the period: daily moves a week, weekly a month, monthly a year.
            // It reads item, so it must not fire before the first bind.
            arrows.setOnNextClickListener {
                onWaterPeriodChanged.invoke(
                    item.period,
                    when (item.period) {
                        TimelineRepository.Period2.DAILY -> item.currentShowDate.plusWeeks(1)
                        TimelineRepository.Period2.WEEKLY -> item.currentShowDate.plusMonths(1)
                        TimelineRepository.Period2.MONTHLY -> item.currentShowDate.plusYears(1)
                    }
                )
            }
            arrows.setOnPreviousClickListener {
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

    class WaterYAxisRenderer(viewPortHandler: ViewPortHandler?, yAxis: YAxis?, trans: Transformer?, private val axisColor: Int, private val axisBlackColor: Int) :
        YAxisRenderer(viewPortHandler, yAxis, trans) {

        override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
            // Skips the bottom label when that entry is disabled, and the top label the same way.
            var i = if (mYAxis.isDrawBottomYLabelEntryEnabled()) 0 else 1
            while (i < (if (mYAxis.isDrawTopYLabelEntryEnabled()) mYAxis.mEntryCount else mYAxis.mEntryCount - 1)) {
                val text = mYAxis.getFormattedLabel(i)
                // labels that are not plain numbers are drawn bold
                val bold = try {
                    text.replace(',', '.').toDouble()
                    0
                } catch (e: Exception) {
                    1
                }
                mAxisLabelPaint.typeface = Typeface.create(Typeface.DEFAULT, bold)
                mAxisLabelPaint.color = if (bold == 1) axisBlackColor else axisColor
                // positions holds x,y pairs, so index i * 2 + 1 is the y of label i. The text is
                // shifted up and left by half its size.
                c!!.drawText(text, fixedPosition - mAxisLabelPaint.textSize / 2, positions!![i * 2 + 1] + offset - mAxisLabelPaint.textSize / 2, mAxisLabelPaint)
                i++
            }
        }
    }

    class WaterXAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        override fun drawLabel(c: Canvas?, formattedLabel: String, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
            // Only the first two parts are drawn. The second line sits one text size below the
            // first.
            val splits = Regex("\n").split(formattedLabel, 0).toTypedArray()
            Utils.drawXAxisValue(c, splits[0], x, y + mAxisLabelPaint.textSize / 2, mAxisLabelPaint, anchor, angleDegrees)
            if (splits.size > 1) {
                Utils.drawXAxisValue(c, splits[1], x, y + 3 * mAxisLabelPaint.textSize / 2, mAxisLabelPaint, anchor, angleDegrees)
            }
        }
    }

    companion object {
        /**
         * These patterns format with the default locale.
         */
        val weekdayFormatter = DateTimeFormatter.ofPattern("EEE")
        val dayMonthFormatter = DateTimeFormatter.ofPattern("dd MMM")!!
        val monthFormatter = DateTimeFormatter.ofPattern("MMM")
    }
}
