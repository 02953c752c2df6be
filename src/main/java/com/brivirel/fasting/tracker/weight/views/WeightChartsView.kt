/*
 * Draws a weight chart for a daily, weekly or monthly period on one CombinedChart: a weight line,
 * a dashed goal line, and eating and fasting bars, with arrow controls. The companion's
 * updateChart calls chartToolbar. chartToolbar styles the arrows and chart, turns the period's
 * weight map into entries, and derives the x range in epoch milliseconds from a shared Calendar.
 * It then pads and trims the entries with filterVisibleEntries and passes everything to
 * setupChart. The companion's label builders return three-line strings in the shape
 * AxisLabelRenderer splits. Every range and label computation rewrites the calendar, and job must
 * be set before clearChart or coroutineContext is used.
 */
package com.brivirel.fasting.tracker.weight.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.tracker.weight.item.FastingData
import app.tracker.weight.item.WeightChartData
import app.tracker.weight.item.WeightDailyChartData
import app.tracker.weight.item.WeightMonthlyChartData
import app.tracker.weight.item.WeightWeeklyChartData
import app.tracker.weight.picker.ArrowLeftClickAction
import app.tracker.weight.picker.ArrowRightClickAction
import app.tracker.weight.picker.WeightAxisLabelFormatter
import app.tracker.weight.picker.WeightTotalLabelFormatter
import app.tracker.weight.picker.WeightValueLabelFormatter
import app.tracker.weight.picker.renderer.WeightCombinedChartRenderer
import com.brivirel.fasting.tracker.databinding.ViewCombinedChartBinding
import com.dailyburn.fasting.tracker.R
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * Acts as a CoroutineScope whose context is job on the main dispatcher, so coroutines launched
 * from this view end when clearChart cancels job.
 */
class WeightChartsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), CoroutineScope {

    /**
     * Each color is looked up once when the view is built and reused by every chart setup and
     * label draw.
     */
    private val weightColor = ContextCompat.getColor(context, R.color.weightGreen)
    private val lightGrayColor = ContextCompat.getColor(context, R.color.weightLightGray)
    private val gray50Color = ContextCompat.getColor(context, R.color.weightGray50)
    private val lightGreenColor = ContextCompat.getColor(context, R.color.weightLightGreen)
    private val eatingBarColor = ContextCompat.getColor(context, R.color.weightEatingBar)
    private val fastingBarColor = ContextCompat.getColor(context, R.color.weightFastingBar)
    private val defaultTextColor = ContextCompat.getColor(context, R.color.defaultText)

    /**
     * Inflates the layout with this view as parent on first access; NONE skips locking, so that
     * first access is expected on the UI thread.
     */
    val viewBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ViewCombinedChartBinding.inflate(LayoutInflater.from(context), this)
    }

    private val chartArrows: ChartArrowsView get() = viewBinding.chartArrows
    private val combinedChart: CombinedChart get() = viewBinding.chart

    /**
     * Shared by the range code in chartToolbar and filterVisibleEntries and by all three label
     * builders; each call resets its time before setting fields, so nothing read from it earlier
     * survives the next call.
     */
    private val calendar by lazy { Calendar.getInstance(Locale.getDefault()) }

    /**
     * Must be assigned before coroutineContext is read or clearChart runs, otherwise the lateinit
     * access throws.
     */
    lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    var onValueSelected: ((timeInMillis: Int) -> Unit)? = null
    var onValueLongSelected: ((timeInMillis: Int) -> Unit)? = null

    /**
     * Inner so it can read the view's text colors; it draws each x label as two lines and treats a
     * third, undrawn line as a flag for the current period.
     */
    inner class AxisLabelRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer
    ) : XAxisRenderer(
        viewPortHandler,
        xAxis,
        trans
    ) {

        override fun drawLabel(
            c: Canvas,
            formattedLabel: String,
            x: Float,
            y: Float,
            anchor: MPPointF,
            angleDegrees: Float
        ) {
            // A label needs at least three lines or labels[2] throws; trailing empty lines are
            // dropped, so the third line must be a non-empty marker such as "+" or "-".
            val labels = formattedLabel.split("\n".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            // The third line marks the current period with "+"
            mAxisLabelPaint.typeface =
                Typeface.create(Typeface.DEFAULT, if (labels[2] == "+") Typeface.BOLD else Typeface.NORMAL)
            // The paint is shared by all labels, so typeface and color are set on every call;
            // otherwise one bold label would leave the following ones bold.
            mAxisLabelPaint.color = if (labels[2] == "+") defaultTextColor else gray50Color

            Utils.drawXAxisValue(c, labels[0], x, y, mAxisLabelPaint, anchor, angleDegrees)
            // The second line goes one text height below the first; the third line is never drawn.
            Utils.drawXAxisValue(c, labels[1], x, y + mAxisLabelPaint.textSize, mAxisLabelPaint, anchor, angleDegrees)
        }

    }

    /**
     * Left-axis formatter that truncates toward zero and appends seven spaces, so 72.9 becomes
     * "72" followed by the spaces.
     */
    private class DayLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString() + "       "
        }
    }

    /**
     * Orders entries by ascending x; sortedWith is stable, so entries with equal x keep their
     * input order.
     */
    private class EntryComparator : Comparator<Entry> {
        override fun compare(o1: Entry, o2: Entry) = compareValues(o1.x, o2.x)
    }

    /**
     * Returns a flat two-point line at goal across the x range, or an empty list when goal is
     * exactly 0 so no goal line is drawn; goal 70 over 1000..2000 gives (1000, 70) and (2000, 70).
     */
    fun buildGoalLine(
        goal: Float,
        minXAxis: Float,
        maxXAxis: Float,
    ) = if (goal == 0f) {
        emptyList()
    } else {
        listOf(
            Entry(
                minXAxis,
                goal
            ),

            Entry(
                maxXAxis,
                goal
            )
        )
    }

    /**
     * Detaches both arrow listeners and cancels job, ending every coroutine started in this scope.
     */
    fun clearChart() {
        chartArrows.setLeftArrowClickListener(null)
        chartArrows.setRightArrowClickListener(null)
        job.cancel()
    }

    /**
     * Copies the weights, adds edge points so the line can span the range, sorts by x and drops
     * points after the current period's cutoff. minExist and maxExist say whether an entry already
     * sits exactly on minXAxis or maxXAxis.
     */
    fun filterVisibleEntries(
        minExist: Boolean,
        weightChartData: WeightChartData,
        dataSetWeight: List<Entry>,
        minXAxis: Float,
        maxExist: Boolean,
        maxXAxis: Float
    ): List<Entry> {
        val list = dataSetWeight.toMutableList()
        // With no point on the left edge, the previous period's weight starts the line there; a
        // previousWeight of 0 counts as none.
        if (!minExist && weightChartData.previousWeight != 0f) {
            list.add(Entry(minXAxis, weightChartData.previousWeight))
        }
        // The right edge repeats the weight of the latest point, looked up after the left-edge
        // step, so a list holding only the previous weight becomes a flat line across the range;
        // an empty list stays empty.
        if (!maxExist) {
            list.maxByOrNull { it.x }?.y?.let { y ->
                list.add(Entry(maxXAxis, y))
            }
        }
        // Each cutoff uses the same 02:01:01.001 time and day anchor that chartToolbar uses for
        // that kind's range edges; the right-edge point added above is removed as well when
        // maxXAxis lies after the cutoff.
        return list.sortedWith(EntryComparator()).filter { entry ->
            when (weightChartData) {
                is WeightDailyChartData -> {
                    // Recomputed for every entry because the lambda runs once per entry. The daily
                    // cutoff is today at 02:01:01.001, so a point at 09:00 today is dropped.
                    calendar.time = Date(System.currentTimeMillis())
                    calendar[Calendar.HOUR_OF_DAY] = 2
                    calendar[Calendar.MINUTE] = 1
                    calendar[Calendar.SECOND] = 1
                    calendar[Calendar.MILLISECOND] = 1
                    entry.x <= calendar.time.time
                }
                is WeightWeeklyChartData -> {
                    calendar.time = Date(System.currentTimeMillis())
                    // Weekly cutoff is the Tuesday of the current calendar week at 02:01:01.001,
                    // which is already past when today falls later in that week.
                    calendar[Calendar.DAY_OF_WEEK] = Calendar.TUESDAY
                    calendar[Calendar.HOUR_OF_DAY] = 2
                    calendar[Calendar.MINUTE] = 1
                    calendar[Calendar.SECOND] = 1
                    calendar[Calendar.MILLISECOND] = 1
                    entry.x <= calendar.time.time
                }
                is WeightMonthlyChartData -> {
                    calendar.time = Date(System.currentTimeMillis())
                    // Monthly cutoff is the 10th of the current month at 02:01:01.001.
                    calendar[Calendar.DAY_OF_MONTH] = 10
                    calendar[Calendar.HOUR_OF_DAY] = 2
                    calendar[Calendar.MINUTE] = 1
                    calendar[Calendar.SECOND] = 1
                    calendar[Calendar.MILLISECOND] = 1
                    entry.x <= calendar.time.time
                }
                else -> {
                    true
                }
            }
        }
    }

    /**
     * Applies axis bounds, builds the line and bar sets and hands them to the chart; x values and
     * bar widths share the epoch-millisecond units of minXAxis and maxXAxis.
     */
    fun setupChart(
        minXAxis: Float,
        maxXAxis: Float,
        maxLabelCount: Int,
        xFormatter: ValueFormatter,
        listEntryWeightLine: List<Entry>,
        listEntryGoalLine: List<Entry>,
        listFastingPercents: List<FastingData>,
        goal: Float,
        nameDataSet: String,
        barWidth: Float,
        minWeight: Float,
        maxWeight: Float
    ) {
        // The drawn bar width is barWidth / 1.6, so the daily 1.584E7 gives 9.9E6, and the x axis
        // grows by half of that on each side so the edge bars, centred on their x, are not cut
        // off.
        val groupspace = (barWidth / 1.6f)
        combinedChart.apply {
            xAxis.apply {
                axisMinimum = minXAxis-(groupspace/2)
                axisMaximum = maxXAxis+(groupspace/2)
                gridColor = Color.TRANSPARENT
                axisLineColor = lightGrayColor
                axisLineWidth = 1f
                position = XAxis.XAxisPosition.BOTTOM
                valueFormatter = xFormatter
                yOffset = 12f
                isGranularityEnabled = true
                granularity = 1f
                textColor = gray50Color
                // force = true places exactly maxLabelCount evenly spaced labels between
                // axisMinimum and axisMaximum.
                setLabelCount(maxLabelCount, true)
            }
        }

        val chartMinWeight = 40f
        // A goal under 20, including 0, is replaced by 40 for sizing the y axis only; the goal
        // line is still built from the original goal.
        val chartGoal = goal.takeUnless { it < 20f } ?: chartMinWeight

        // The y range covers weights and goal with a margin of 10, rounded to whole numbers:
        // minWeight 63.4, maxWeight 81.6 and goal 60 give bounds 50 and 92.
        val roundedMinWeight =
            round(min(minWeight, chartGoal).minus(10))
        val roundedMaxWeight =
            round(max(maxWeight, chartGoal).plus(10))

        val chunkSize = 5f
        val dayFormatter = DayLabelFormatter()
        val axisMinWeight = roundedMinWeight.div(chunkSize).times(5)
        val axisMaxWeight = roundedMaxWeight.div(chunkSize).times(5)
        combinedChart.axisLeft.apply {
            axisMinimum = axisMinWeight
            axisMaximum = axisMaxWeight
            gridColor = lightGrayColor
            gridLineWidth = 2f
            axisLineColor = Color.TRANSPARENT
            valueFormatter = dayFormatter
            xOffset = 2f
            isGranularityEnabled = true
            granularity = chunkSize
            textColor = gray50Color
        }

        // Eating bars reach the axis maximum for any period with at least 1% fasting and are 0
        // otherwise, which is below a positive axis minimum. For fasting bars on a 50..92 axis,
        // percentFasting 0.75 gives 0.25 × (50 − 92) + 92 = 81.5, three quarters of the way up
        // from 50; 1.0 gives 92 and 0 gives 50.
        val values = listFastingPercents.map { data ->
            BarEntry(
                data.timeFasting,
                if (data.percentFasting >= 0.01f) {
                    axisMaxWeight
                } else {
                    0f
                }
            )
        }
        // Fasting bars reach from the axis top down by the share of time not spent fasting
        val fastingValues = listFastingPercents
            .mapIndexed { _, chartFastingData ->
                BarEntry(
                    chartFastingData.timeFasting,
                    (1 - chartFastingData.percentFasting) * (axisMinWeight - axisMaxWeight) + axisMaxWeight
                )
            }

        // Both line sets use nameDataSet as their label, which stays hidden because chartToolbar
        // disables the legend.
        val wsd = LineDataSet(listEntryWeightLine, nameDataSet).apply {
            setDrawIcons(false)
            color = weightColor
            setCircleColor(weightColor)
            lineWidth = 2f
            circleRadius = 8f
            circleHoleRadius = 6f
            setDrawCircleHole(true)
            setDrawFilled(false)
            setDrawValues(false)
        }
        val lsd = LineDataSet(listEntryGoalLine, nameDataSet).apply {
            setDrawIcons(false)
            color = lightGreenColor
            setDrawCircles(false)
            setDrawValues(false)
            setCircleColor(weightColor)
            enableDashedLine(10f, 10f, 0f)
            lineWidth = 4f
        }

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(wsd)
        dataSets.add(lsd)

        val lineData = LineData(dataSets)

        // Eating values
        val eatingValuesSetData = BarDataSet(
            values,
            "Eating $nameDataSet"
        ).also {
            it.color = eatingBarColor
            it.setDrawValues(false)
            it.setDrawIcons(false)
            it.axisDependency = YAxis.AxisDependency.LEFT
        }

        // Fasting Values
        val fastingValuesSetData = BarDataSet(
            fastingValues,
            "Fasting $nameDataSet"
        ).also {
            it.color = fastingBarColor
            it.setDrawValues(false)
            it.setDrawIcons(false)
            it.axisDependency = YAxis.AxisDependency.LEFT
        }

        // Both bar sets use the left axis, the same scale as the weight lines, and are not
        // grouped, so an eating bar and a fasting bar at the same time share one x position.
        val barData = BarData(eatingValuesSetData, fastingValuesSetData)
        barData.barWidth = groupspace

        combinedChart.setData(
            CombinedData().apply {
                setData(lineData)
                setData(barData)
            }
        )

        // invalidate redraws with the new data, then animateX replays it along the x axis over 512
        // ms.
        combinedChart.invalidate()
        combinedChart.animateX(512)
    }

    /**
     * Kind 0 is daily, 1 weekly and any other value monthly; data must be the matching
     * WeightChartData subtype, or the cast in that branch throws ClassCastException.
     */
    private fun chartToolbar(data: WeightChartData, kind: Int) {

        // The arrow bar is hidden only when there is nothing to plot and no neighbouring period to
        // move to.
        if (data.listOfWeight.isEmpty() && data.fastingDataList.isEmpty()
            && !data.previousWeightsExist && !data.nextWeightsExist
        ) {
            chartArrows.visibility = View.GONE
        } else {
            chartArrows.visibility = View.VISIBLE
        }

        // Listeners are replaced on every update, each built from this view and the current data.
        chartArrows.setLeftArrowClickListener(ArrowLeftClickAction(this, data))
        chartArrows.setRightArrowClickListener(ArrowRightClickAction(this, data))
        chartArrows.setTitle(data.title)
        chartArrows.setRightArrowVisibility(if (data.nextWeightsExist) View.VISIBLE else View.INVISIBLE)
        chartArrows.setLeftArrowVisibility(if (data.previousWeightsExist) View.VISIBLE else View.INVISIBLE)
        var defaultMaxTime = data.defaultMaxTime

        combinedChart.apply {
            description.isEnabled = false
            setTouchEnabled(false)
            isDragEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            axisRight.isEnabled = false
            legend.isEnabled = false
            extraLeftOffset = 2f
            extraRightOffset = 24f
            extraTopOffset = 2f
            extraBottomOffset = 22f
            // Fresh x-axis and chart renderers are installed on every update; the x renderer uses
            // the left-axis transformer, the axis every data set here is tied to.
            setXAxisRenderer(
                AxisLabelRenderer(
                    viewPortHandler,
                    xAxis,
                    getTransformer(YAxis.AxisDependency.LEFT)
                )
            )

            renderer = WeightCombinedChartRenderer(
                this,
                animator,
                viewPortHandler
            )
        }

        when (kind) {
            0 -> {//Daily
                data as WeightDailyChartData
                val dataSetWeight = data.listOfWeight
                    .map { (key, value) ->
                        Entry(
                            key.toFloat(),
                            value
                        )
                    }
                // The period is anchored on the latest weight, else the latest fasting time, else
                // defaultMaxTime; weights at x = 100 and 300 with fasting at 500 anchor on 300.
                defaultMaxTime = dataSetWeight.maxByOrNull { it.x }?.x?.toLong()
                    ?: data.fastingDataList.maxByOrNull { it.timeFasting }?.timeFasting?.toLong()
                            ?: defaultMaxTime

                // Min/max picks the week's edges in any locale: if Sunday starts the week, start
                // is Sunday and end, the larger of Saturday and Sunday, is Saturday; if Monday
                // starts it, start is Monday and end the following Sunday. Every edge is at
                // 02:01:01.001.
                calendar.time = Date(defaultMaxTime)
                calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val runningDate = calendar.time.time
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val startingDate = calendar.time.time
                val start = min(runningDate, startingDate).toFloat()
                calendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val endingDate = calendar.time.time
                calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val secondweekdate = calendar.time.time
                val end = max(secondweekdate, endingDate).toFloat()
                val (minXAxis, maxXAxis) = Pair(start, end)
                val lsd = buildGoalLine(data.goal, minXAxis, maxXAxis)
                // An entry exactly on an edge tells filterVisibleEntries not to add its own point
                // there.
                val isDataBeginInList = dataSetWeight.any { entry -> entry.x == minXAxis }
                val isDataEndInList = dataSetWeight.any { entry -> entry.x == maxXAxis }
                setupChart(
                    minXAxis,
                    maxXAxis,
                    maxLabelCount = 7,
                    WeightAxisLabelFormatter(this),
                    listEntryWeightLine = filterVisibleEntries(
                        isDataBeginInList,
                        data,
                        dataSetWeight,
                        minXAxis,
                        isDataEndInList,
                        maxXAxis
                    ),
                    listEntryGoalLine = lsd,
                    listFastingPercents = data.fastingDataList,
                    data.goal,
                    "Daily",
                    1.584E7f,
                    data.minWeight,
                    data.maxWeight,
                )
            }
            1 -> {//Weekly
                data as WeightWeeklyChartData
                val dataSetWeight = data.listOfWeight
                    .map {
                        Entry(
                            it.key.toFloat(),
                            it.value
                        )
                    }
                defaultMaxTime = dataSetWeight.maxByOrNull { it.x }?.x?.toLong()
                    ?: data.fastingDataList.maxByOrNull { it.timeFasting }?.timeFasting?.toLong()
                        ?: defaultMaxTime


                // Weekly range runs from the Tuesday in the first week of data.currentMonth to the
                // Tuesday in its last week, both at 02:01:01.001; either edge can fall in the
                // neighbouring month when that week straddles the boundary.
                val month = data.currentMonth
                calendar.time = Date(defaultMaxTime)
                calendar[Calendar.MONTH] = month
                calendar[Calendar.WEEK_OF_MONTH] = 1
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                calendar[Calendar.DAY_OF_WEEK] = Calendar.TUESDAY
                val startingDate = calendar.time.time
                calendar.time = Date(defaultMaxTime)
                calendar[Calendar.MONTH] = month
                // getActualMaximum reads the month set just above, so a month spanning six
                // calendar weeks puts the end in week 6.
                calendar[Calendar.WEEK_OF_MONTH] = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
                calendar[Calendar.DAY_OF_WEEK] = Calendar.TUESDAY
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val endingDate = calendar.time.time
                val (minXAxis, maxXAxis) = Pair(
                    startingDate.toFloat(),
                    endingDate.toFloat()
                )
                val numberOfWeeks: Int = data.weekInMonth.toInt()
                val lsd = buildGoalLine(data.goal, minXAxis, maxXAxis)
                val isDataBeginInList = dataSetWeight.any { entry -> entry.x == minXAxis }
                val isDataEndInList = dataSetWeight.any { entry -> entry.x == maxXAxis }
                setupChart(
                    minXAxis,
                    maxXAxis,
                    maxLabelCount = numberOfWeeks,
                    WeightTotalLabelFormatter(this),
                    listEntryWeightLine = filterVisibleEntries(
                        isDataBeginInList,
                        data,
                        dataSetWeight,
                        minXAxis,
                        isDataEndInList,
                        maxXAxis
                    ),
                    listEntryGoalLine = lsd,
                    listFastingPercents = data.fastingDataList,
                    data.goal,
                    "Weekly",
                    86_400_000f,
                    data.minWeight,
                    data.maxWeight,
                )
            }
            else -> {//Monthly
                data as WeightMonthlyChartData
                val dataSetWeight = data.listOfWeight
                    .map { (key, value) ->
                        Entry(
                            key.toFloat(),
                            value
                        )
                    }
                defaultMaxTime = dataSetWeight.maxByOrNull { it.x }?.x?.toLong()
                    ?: data.fastingDataList.maxByOrNull { it.timeFasting }?.timeFasting?.toLong()
                            ?: defaultMaxTime
                calendar.time = Date(defaultMaxTime)
                // Monthly range runs from the 10th of the first month to the 10th of the last
                // month of the anchor's year, both at 02:01:01.001; in a Gregorian calendar that
                // is January 10 to December 10.
                calendar[Calendar.MONTH] = calendar.getActualMinimum(Calendar.MONTH)
                calendar[Calendar.DAY_OF_MONTH] = 10
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val startingDate = calendar.time.time

                calendar[Calendar.MONTH] = calendar.getActualMaximum(Calendar.MONTH)
                calendar[Calendar.DAY_OF_MONTH] = 10
                calendar[Calendar.HOUR_OF_DAY] = 2
                calendar[Calendar.MINUTE] = 1
                calendar[Calendar.SECOND] = 1
                calendar[Calendar.MILLISECOND] = 1
                val endingDate = calendar.time.time
                val (minXAxis, maxXAxis) = Pair(
                    startingDate.toFloat(),
                    endingDate.toFloat()
                )
                val lsd = buildGoalLine(data.goal, minXAxis, maxXAxis)
                val isDataBeginInList = dataSetWeight.any { entry -> entry.x == minXAxis }
                val isDataEndInList = dataSetWeight.any { entry -> entry.x == maxXAxis }
                setupChart(
                    minXAxis,
                    maxXAxis,
                    maxLabelCount = 12,
                    WeightValueLabelFormatter(this),
                    listEntryWeightLine = filterVisibleEntries(
                        isDataBeginInList,
                        data,
                        dataSetWeight,
                        minXAxis,
                        isDataEndInList,
                        maxXAxis
                    ),
                    listEntryGoalLine = lsd,
                    listFastingPercents = data.fastingDataList,
                    data.goal,
                    "Monthly",
                    9.072E8f,
                    data.minWeight,
                    data.maxWeight,
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun updateChart(
            view: WeightChartsView,
            data: WeightChartData,
            kind: Int
        ) {
            view.chartToolbar(data, kind)
        }

        @JvmStatic
        fun formatWeekRangeLabel(view: WeightChartsView, value: Float): String {
            // This uses the same min/max week trick as the daily range, so it follows the locale's
            // first day of the week. Start is the beginning of its day and end the end of its day.
            view.calendar.time = Date(value.toLong())
            view.calendar.set(Calendar.HOUR_OF_DAY, 0)
            view.calendar.set(Calendar.MINUTE, 0)
            view.calendar.set(Calendar.SECOND, 0)
            view.calendar.set(Calendar.MILLISECOND, 0)
            view.calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            val startingDate = view.calendar.time.time

            view.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            val runningDate = view.calendar.time.time
            val start = min(startingDate, runningDate)

            view.calendar.set(Calendar.HOUR_OF_DAY, 23)
            view.calendar.set(Calendar.MINUTE, 59)
            view.calendar.set(Calendar.SECOND, 59)
            view.calendar.set(Calendar.MILLISECOND, 999)
            view.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
            val endingDate = view.calendar.time.time
            view.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            val secondweekdate = view.calendar.time.time
            val end = max(secondweekdate, endingDate)
            // A "+" marker makes AxisLabelRenderer draw this label bold in the default text color.
            val isCurrentWeek = System.currentTimeMillis() in start..end
            val sdf =
                SimpleDateFormat(view.context.getString(R.string.sdf_format_date_month), Locale.getDefault())

            // Start date on the first line, "- " and the end date on the second, and the marker on
            // the third.
            return "${sdf.format(start)}\n- ${sdf.format(end)}\n${if (isCurrentWeek) "+" else "-"}"
        }

        @JvmStatic
        fun formatDateLabel(view: WeightChartsView, value: Float): String {
            val sdf =
                SimpleDateFormat(view.context.getString(R.string.sdf_format_date_month), Locale.getDefault())
            view.calendar.time = Date(value.toLong())
            // The marker is "+" only when the timestamp falls on today's date.
            val isCurrentWeek = DateUtils.isToday(view.calendar.time.time)

            return StringBuilder().apply {
                // shortWeekdays is indexed by DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday,
                // with index 0 unused.
                append(DateFormatSymbols().shortWeekdays[view.calendar[Calendar.DAY_OF_WEEK]] ?: value.toString())
                append("\n")
                append(sdf.format(view.calendar.time.time))
                append("\n")
                append(if (isCurrentWeek) "+" else "-")
            }.toString()
        }

        @JvmStatic
        fun formatMonthLabel(view: WeightChartsView, value: Float): String {
            // Month and year are read before the calendar moves to now, because that reset
            // overwrites them.
            view.calendar.time = Date(value.toLong())
            val index = view.calendar[Calendar.MONTH]
            val year = view.calendar[Calendar.YEAR]
            view.calendar.time = Date(System.currentTimeMillis())
            val isCurrentMonth =
                index == view.calendar[Calendar.MONTH] && year == view.calendar[Calendar.YEAR]

            return StringBuilder().apply {
                // Only the first letter of the short month name is kept, upper-cased, so "Jan"
                // becomes "J".
                append(
                    (DateFormatSymbols().shortMonths[index] ?: value.toString()).take(1)
                        .uppercase(Locale.getDefault())
                )
                append("\n")
                // The middle line is a single space, so the second drawn line is blank while the
                // third still holds the current-month marker.
                append(" ")
                append("\n")
                append(if (isCurrentMonth) "+" else "-")
            }.toString()
        }
    }
}
