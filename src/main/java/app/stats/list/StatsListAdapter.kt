/*
 * Feeds a RecyclerView of statistics cards from a list of StatsListItem values, diffed by
 * StatsItemDiffCallback. Each item's type number picks a view holder in onCreateViewHolder.
 * onBindViewHolder then casts the item back to the matching StatsListItem subtype and fills that
 * holder's views: a month calendar, streak and totals counters, a water line chart, meal quality,
 * weekly moods and well-being cards, and locked placeholders for the last three. The constructor
 * callbacks are handed to the holders, which report date, month and period changes back out. The
 * adapter keeps the attached RecyclerView so that updateSelection and getCalendarView can reach
 * the calendar holder at position 0.
 */
package app.stats.list

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calendar.month.SelectionManager
import app.calendar.month.SelectionState
import app.challenges.atEndOfWeek
import app.challenges.atStartOfWeek
import app.data.repository.TimelineRepository
import app.date.range.DateHelper
import com.brivirel.fasting.tracker.widget.ArcChartView
import com.dailyburn.fasting.tracker.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth

/**
 * The callbacks are not called here directly; each is passed to the holders built in
 * onCreateViewHolder. Date and month changes go to the calendar, water period changes and
 * viewEvent go to the water chart, and note-family date changes, onCallNotes and viewEvent go to
 * the three note-family cards. onShowNoteFamilySubs goes to the locked placeholders.
 * selectionManager and firstDay go to the calendar holder, where firstDay also bounds the
 * previous-month arrow.
 */
class StatsListAdapter(
        private val onDateClicked: (LocalDate) -> Unit,
        private val onMonthChanged: (month: YearMonth) -> Unit,
        private val onWaterPeriodChanged: (TimelineRepository.Period2, LocalDate) -> Unit,
        private val onNoteFamilyDateChanged: (Int, LocalDate) -> Unit,
        private val selectionManager: SelectionManager,
        private val firstDay: LocalDate,
        private val viewEvent: (type: Int) -> Unit,
        private val onCallNotes: () -> Unit,
        private val onShowNoteFamilySubs: (String) -> Unit,
) : ListAdapter<StatsListItem, RecyclerView.ViewHolder>(StatsItemDiffCallback()) {

    /**
     * Set in onAttachedToRecyclerView; because the property is lateinit, calling updateSelection
     * or getCalendarView before the adapter is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * The item's own type number is the view type, so every type an item can carry needs a branch
     * in onCreateViewHolder, or holder creation throws.
     */
    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Dispatches on the holder class rather than the view type. Each branch casts
     * getItem(position) to the subtype that onCreateViewHolder pairs with that holder, so an item
     * whose type and subtype disagree fails with ClassCastException. StatsAdvancedHeaderViewHolder
     * has no branch and is left exactly as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatsCalendarViewHolder -> {
                val selectedItem = getItem(position) as StatsListItem.MonthCalendar
                holder.item = selectedItem
                // Clearing the listener first keeps the scrollToMonth call below from being
                // reported through whatever listener the calendar held from an earlier bind.
                holder.viewBinding.calendar.setMonthScrollListener(null)
                holder.viewBinding.calendar.scrollToMonth(selectedItem.selectedMonth)
                // The previous arrow hides only when the shown month is firstDay's year and month,
                // and the next arrow hides only on the current month, so navigation stays between
                // those two months; if both are the same month, both arrows hide.
                holder.viewBinding.prevMonth.visibility =
                    if (selectedItem.selectedMonth.year != holder.firstDay.year || selectedItem.selectedMonth.monthValue != holder.firstDay.monthValue) VISIBLE else INVISIBLE
                holder.viewBinding.nextMonth.visibility =
                    if (selectedItem.selectedMonth.year != YearMonth.now().year || selectedItem.selectedMonth.monthValue != YearMonth.now().monthValue) VISIBLE else INVISIBLE
                // The title is built from the first day of the selected month at 01:01, turned
                // into epoch millis and passed to the holder's month formatter.
                val monthName =
                    holder.monthFormatter.format(
                        DateHelper.dateTimeToMillis(
                            LocalDateTime.of(
                                selectedItem.selectedMonth.year,
                                selectedItem.selectedMonth.month,
                                1,
                                1,
                                1
                            )
                        )
                    )
                holder.viewBinding.monthTitle.text = monthName.capitalize()

                // The rest of the calendar setup runs 300 ms later through CalendarBindRunnable,
                // which receives this holder and item; posting on itemView puts it on the view's
                // main-thread queue after the scroll above.
                holder.itemView.postDelayed(CalendarBindRunnable(holder, selectedItem), 300)
            }
            is StreakViewHolder -> {
                val item = getItem(position) as StatsListItem.StreakSummary
                // data is a pair: first is shown as the current streak, second as the maximum
                // streak.
                holder.viewBinding.currentStreak.text = item.data.first.toString()
                holder.viewBinding.maxStreak.text = item.data.second.toString()
                // Despite its name, gone holds GONE for premium users and VISIBLE otherwise. It
                // drives the banner's visibility, while the background switches to the drawable
                // used alongside the banner.
                val gone =
                    if (item.hasPremium) {
                        holder.viewBinding.streakBg.setBackgroundResource(R.drawable.bg_streak)
                        View.GONE
                    } else {
                        holder.viewBinding.streakBg.setBackgroundResource(R.drawable.bg_streak_for_banner)
                        View.VISIBLE
                    }
                holder.viewBinding.sourceBanner.visibility = gone
            }
            is StatsCommonViewHolder -> {
                val item = getItem(position) as StatsListItem.CompositeItem
                holder.viewBinding.tvTotalFasts.text = item.data.totalFasts.toString()
                // unitLabel is a format string that receives the decimal-formatted value; total
                // time, longest fast and average duration all use the same pattern.
                holder.viewBinding.tvOverall.text =
                    String.format(
                        holder.unitLabel, holder.decimalFormat.format(item.data.timeInFasting)
                    )
                holder.viewBinding.tvLongestFast.text =
                    String.format(
                        holder.unitLabel, holder.decimalFormat.format(item.data.longestFast)
                    )
                holder.viewBinding.tvFastingAvg.text =
                    String.format(
                        holder.unitLabel,
                        holder.decimalFormat.format(item.data.averageFastingDuration)
                    )
            }
            is WaterChartViewHolder -> {
                val item = getItem(position) as StatsListItem.ChartItem
                holder.item = item
                val binding = holder.viewBinding
                // Without premium, only the premium holder is made visible and the chart is not
                // touched; the one-time view event at the end of this branch still fires.
                if (item.hasPremium) {
                    binding.premiumHolder.visibility = GONE
                    binding.arrows.setTitle(
                        when (item.period) {
                            // Both titles read emptyHolders[0] and last(), so emptyHolders must
                            // not be empty here. DAILY ends on the last holder's startDate, WEEKLY
                            // on its endDate.
                            TimelineRepository.Period2.DAILY -> WaterChartViewHolder.dayMonthFormatter.format(
                                item.emptyHolders[0].startDate
                            ) + " - " +
                                    WaterChartViewHolder.dayMonthFormatter.format(
                                        item.emptyHolders.last().startDate
                                    )
                            TimelineRepository.Period2.WEEKLY -> WaterChartViewHolder.dayMonthFormatter.format(
                                item.emptyHolders[0].startDate
                            ) + " - " +
                                    WaterChartViewHolder.dayMonthFormatter.format(
                                        item.emptyHolders.last().endDate
                                    )
                            // The monthly view is titled by the year of currentShowDate alone, and
                            // it does not read emptyHolders for the title.
                            TimelineRepository.Period2.MONTHLY -> item.currentShowDate.year.toString()
                        }
                    )

                    binding.arrows.setLeftArrowVisibility(if (item.canLeft) VISIBLE else INVISIBLE)
                    binding.arrows.setRightArrowVisibility(if (item.canRight) VISIBLE else INVISIBLE)

                    // The highest water level in chartData, or 0 when chartData is empty.
                    val maxWaterLevel = if (item.chartData.isEmpty()) 0f
                    else item.chartData.maxOf { it.waterLevel }

                    val chart = binding.chart
                    val yAxis = chart.axisLeft
                    yAxis.setDrawGridLines(true)
                    yAxis.setAxisMinimum(0f)
                    // The top of the y axis is at least visibleBars. With visibleBars 8 and a
                    // highest level of 5, the axis runs to 8; with a highest level of 11, it runs
                    // to 11.
                    yAxis.setAxisMaximum(if (maxWaterLevel < item.visibleBars) item.visibleBars.toFloat() else maxWaterLevel)

                    // The label count is the axis maximum as an int, halved unless isScrolled. A
                    // maximum of 8 gives 4, or 8 when scrolled; a maximum of 11 gives 5, or 11
                    // when scrolled, and the next lines cap that at 9.
                    val xAxisSize = if (item.isScrolled) yAxis.axisMaximum.toInt() else yAxis.axisMaximum.toInt() / 2

                    yAxis.setGranularity(1f)

                    yAxis.setLabelCount(if (xAxisSize > 9) 9 else xAxisSize)

                    yAxis.setValueFormatter(WaterValueFormatter(holder, maxWaterLevel, item))
                    yAxis.textColor = holder.defaultTextAlphaHalfColor
                    yAxis.setDrawAxisLine(false)
                    yAxis.textSize = 12f
                    yAxis.gridColor = holder.weightLightGrayColor
                    // This replaces the minimum of 0 set earlier, so the axis actually starts at
                    // -0.1.
                    yAxis.setAxisMinimum(-0.1f)

                    val xAxis = chart.xAxis
                    xAxis.position =
                        XAxis.XAxisPosition.BOTTOM
                    // One x label per holder. The x values are holder indexes, so the axis spans 0
                    // to size - 1.
                    xAxis.setLabelCount(item.emptyHolders.size)

                    xAxis.setDrawGridLines(false)
                    xAxis.setDrawAxisLine(false)
                    xAxis.textColor = holder.defaultTextAlphaHalfColor
                    xAxis.setAxisMinimum(0f)
                    xAxis.setAxisMaximum((item.emptyHolders.size - 1).toFloat())

                    xAxis.isGranularityEnabled = true
                    xAxis.setGranularity(1f)

                    // Each period gets its own label formatter over the same holders list, which
                    // is looked up by the x index.
                    xAxis.setValueFormatter(
                        when (item.period) {
                            TimelineRepository.Period2.DAILY -> DayLabelFormatter(
                                item.emptyHolders
                            )
                            TimelineRepository.Period2.WEEKLY -> DateLabelFormatter(
                                item.emptyHolders
                            )
                            TimelineRepository.Period2.MONTHLY -> MonthLabelFormatter(
                                item.emptyHolders
                            )
                        }
                    )

                    // Both custom renderers use the left-axis transformer, so x labels and y
                    // labels map values the same way the left y axis does.
                    chart.setXAxisRenderer(
                        WaterChartViewHolder.WaterXAxisRenderer(
                            chart.viewPortHandler,
                            chart.xAxis,
                            chart.getTransformer(YAxis.AxisDependency.LEFT)
                        )
                    )
                    chart.setRendererLeftYAxis(
                        WaterChartViewHolder.WaterYAxisRenderer(
                            chart.viewPortHandler,
                            chart.axisLeft,
                            chart.getTransformer(YAxis.AxisDependency.LEFT),
                            holder.defaultTextAlphaHalfColor,
                            holder.defaultTextColor
                        )
                    )

                    // With touch and scaling off, the chart only changes when this branch binds
                    // new data.
                    chart.setScaleEnabled(false)
                    chart.setTouchEnabled(false)
                    chart.setExtraBottomOffset(24f)
                    chart.setExtraRightOffset(12f)
                    chart.setExtraLeftOffset(8f)

                    chart.axisRight.isEnabled = false
                    chart.description.isEnabled = false
                    chart.legend.isEnabled = false

                    // goal is the same visibleBars value that sets the lowest possible y maximum,
                    // so the dashed goal line never sits above the top of the axis.
                    val data = item.chartData
                    val holders = item.emptyHolders
                    val goal = item.visibleBars.toFloat()

                    val dataSets = arrayListOf<LineDataSet>()
                    // An invisible zero line with one point per holder, so every x index has a
                    // data point even when chartData has readings for only some of the holders.
                    val emptyLineDataSet =
                        LineDataSet(holders.mapIndexed { i, _ -> Entry(i.toFloat(), 0f) }, "Empty Line DataSet")
                    emptyLineDataSet.apply {
                        setColor(Color.TRANSPARENT)
                        setLineWidth(0f)
                        setDrawCircles(false)
                        setDrawValues(false)
                    }
                    // Each reading is placed at the index of the holder with the same startDate,
                    // in chartData's order. A reading whose startDate matches no holder gets x =
                    // -1, which is left of the x axis minimum.
                    val lineDataSet =
                        LineDataSet(
                            data.map {
                                Entry(
                                    holders.indexOfFirst { holder -> it.startDate == holder.startDate }
                                        .toFloat(),
                                    it.waterLevel
                                )
                            },
                            "Line DataSet"
                        )
                    lineDataSet.apply {
                        setColor(holder.waterChartColor)
                        setLineWidth(3f)
                        setCircleColor(holder.waterChartColor)
                        circleHoleRadius = 4f
                        circleRadius = 7f
                        mode = LineDataSet.Mode.LINEAR
                        setDrawValues(false)
                        setDrawFilled(true)
                        fillDrawable = holder.itemView.context.getDrawable(R.drawable.water_chart_fill_gradient)
                    }
                    // The goal line runs from x 0 to holders.size, one step past the x axis
                    // maximum, so it spans the full plot width.
                    val goalDataSet =
                        LineDataSet(
                            listOf(Entry(0f, goal), Entry(holders.size.toFloat(), goal)),
                            "Goal DataSet"
                        )
                    goalDataSet.apply {
                        setColor(holder.goalWaterColor)
                        enableDashedLine(
                            12f, 16f, 1f)
                        setDrawValues(false)
                        mode = LineDataSet.Mode.LINEAR
                        setLineWidth(4f)
                        setDrawCircles(false)
                    }

                    // The adding order is the drawing order: the empty line first, then the water
                    // line, then the goal line drawn on top.
                    dataSets.add(emptyLineDataSet)
                    dataSets.add(lineDataSet)
                    dataSets.add(goalDataSet)

                    val lineData = LineData()

                    dataSets.forEach {
                        lineData.addDataSet(it)
                    }

                    chart.setData(lineData)
                    chart.invalidate()
                    if (!holder.isBound) {
                        // Grow the chart vertically on the first bind only
                        chart.animateY(300, Easing.Linear)
                        holder.isBound = true
                    }
                } else {
                    binding.premiumHolder.visibility = VISIBLE
                }
                // viewEvent is reported once per holder instance through onWaterViewed with the
                // item's type, whether or not the user has premium.
                if (!holder.isInitialized) {
                    holder.onWaterViewed(item.type)
                    holder.isInitialized = true
                }
            }
            is MealQualityViewHolder -> {
                val item = getItem(position) as StatsListItem.MealQualityItem
                holder.itemId = item.type
                holder.currentDate = item.selectedDay
                val binding = holder.viewBinding
                binding.arrows.setLeftArrowVisibility(if (item.canLeft) VISIBLE else INVISIBLE)
                binding.arrows.setRightArrowVisibility(if (item.canRight) VISIBLE else INVISIBLE)
                // The title spans the week containing selectedDay, from atStartOfWeek to
                // atEndOfWeek; the moods and well-being cards build the same title.
                binding.arrows.setTitle(
                    WaterChartViewHolder.dayMonthFormatter.format(
                        item.selectedDay.atStartOfWeek()
                    ) +
                            " - " +
                            WaterChartViewHolder.dayMonthFormatter.format(
                                item.selectedDay.atEndOfWeek()
                            )
                )

                // With no data, the arc shows three equal slices of 0.33 in the healthy, mixed and
                // unhealthy colors, faded to 0.3 alpha below. Otherwise the slices are the three
                // shares from mealQuality.
                binding.arcChart.data = (
                    if (item.mealQuality.allZero) {
                        listOf(
                            ArcChartView.Slice(
                                0.33f,
                                holder.healthyColor.value.toInt()
                            ),
                            ArcChartView.Slice(
                                0.33f,
                                holder.mixedColor.value.toInt()
                            ),
                            ArcChartView.Slice(
                                0.33f,
                                holder.unhealthyColor.value.toInt()
                            ),
                        )
                    } else {
                        listOf(
                            ArcChartView.Slice(
                                item.mealQuality.healthy,
                                holder.healthyColor.value.toInt()
                            ),
                            ArcChartView.Slice(
                                item.mealQuality.mixed,
                                holder.mixedColor.value.toInt()
                            ),
                            ArcChartView.Slice(
                                item.mealQuality.unhealthy,
                                holder.unhealthyColor.value.toInt()
                            ),
                        )
                    }
                )
                binding.arcChart.alpha = if (item.mealQuality.allZero) 0.3f else 1f

                // 401 healthy, 402 mixed, 403 unhealthy; anything else means no data
                val showLead =
                    when (item.mealQuality.quality) {
                        401 -> {
                            binding.tvLeadMeal.setText(R.string.meal_quality_lead_text_healthy)
                            binding.ivLeadMeal.setImageResource(R.drawable.ic_meal_type_healthy)
                            true
                        }
                        403 -> {
                            binding.tvLeadMeal.setText(R.string.meal_quality_lead_text_unhealthy)
                            binding.ivLeadMeal.setImageResource(R.drawable.ic_meal_type_unhealthy)
                            true
                        }
                        402 -> {
                            binding.tvLeadMeal.setText(R.string.meal_quality_lead_text_mixed)
                            binding.ivLeadMeal.setImageResource(R.drawable.ic_meal_type_mixed)
                            true
                        }
                        else -> {
                            // No icon is set in this case; the icon view is hidden below instead.
                            binding.tvLeadMeal.setText(R.string.meal_quality_lead_text_no_data)
                            false
                        }
                    }

                binding.ivLeadMeal.visibility = if (showLead) VISIBLE else GONE

                // The shares are fractions and toInt truncates, so 0.666 shows as 66% and the
                // three labels can sum to less than 100%.
                binding.tvUnhealthyValue.text = "${(item.mealQuality.unhealthy * 100).toInt()}%"
                binding.tvMixedValue.text = "${(item.mealQuality.mixed * 100).toInt()}%"
                binding.tvHealthyValue.text = "${(item.mealQuality.healthy * 100).toInt()}%"
                // isHighlighted only guards onViewed, which fires once per holder instance; a
                // recycled holder that has already fired stays silent.
                if (!holder.isHighlighted) {
                    holder.isHighlighted = true
                    holder.onViewed(item.type)
                }
            }
            is WeeklyMoodsViewHolder -> {
                val item = getItem(position) as StatsListItem.WeeklyMoods
                holder.itemId = item.type
                holder.currentDate = item.selectedDay
                val binding = holder.viewBinding
                binding.arrows.setLeftArrowVisibility(if (item.canLeft) VISIBLE else INVISIBLE)
                binding.arrows.setRightArrowVisibility(if (item.canRight) VISIBLE else INVISIBLE)
                binding.arrows.setTitle(
                    WaterChartViewHolder.dayMonthFormatter.format(
                        item.selectedDay.atStartOfWeek()
                    ) +
                            " - " +
                            WaterChartViewHolder.dayMonthFormatter.format(
                                item.selectedDay.atEndOfWeek()
                            )
                )
                // The placeholder shows exactly when isFullWeek is set, the same condition that
                // pads the submitted list.
                binding.placeholder.visibility = if (item.isFullWeek) VISIBLE else GONE
                holder.moodsAdapter.submitList(
                    if (item.isFullWeek) {
                        // Pad with 14 empty moods behind the placeholder
                        item.items + (0..13).map { StatsListItem.WeeklyMoods.ListItem.Mood(null, 0) }
                    } else {
                        item.items
                    }
                )
                // isNotesEnabled here only guards the one-time onViewed call for this holder
                // instance.
                if (!holder.isNotesEnabled) {
                    holder.isNotesEnabled = true
                    holder.onViewed(item.type)
                }
            }
            is StatsWellBeingViewHolder -> {
                val item = getItem(position) as StatsListItem.DayList
                holder.itemId = item.type
                holder.currentDate = item.selectedDay
                val binding = holder.viewBinding
                binding.arrows.setLeftArrowVisibility(if (item.canLeft) VISIBLE else INVISIBLE)
                binding.arrows.setRightArrowVisibility(if (item.canRight) VISIBLE else INVISIBLE)
                binding.arrows.setTitle(
                    WaterChartViewHolder.dayMonthFormatter.format(
                        item.selectedDay.atStartOfWeek()
                    ) +
                            " - " +
                            WaterChartViewHolder.dayMonthFormatter.format(
                                item.selectedDay.atEndOfWeek()
                            )
                )
                // The placeholder follows the item's isEmpty flag, and the chips are submitted
                // either way.
                binding.placeholder.visibility = if (item.isEmpty) VISIBLE else GONE
                holder.chipsAdapter.submitList(item.items)
                // expanded only guards the one-time onViewed call for this holder instance.
                if (!holder.expanded) {
                    holder.expanded = true
                    holder.onViewed(item.type)
                }
            }
            is NotesFamilyFreeViewHolder -> {
                // No cast is made here; only the item's type is read. The branches cover the types
                // 6, 8 and 10 that onCreateViewHolder sends to this holder, so any other type
                // reaching here throws.
                val item = getItem(position)
                val spot =
                    when (item.type) {
                        8 -> {
                            holder.viewBinding.ivTitle.setImageResource(R.drawable.ic_weekly_moods_free)
                            holder.viewBinding.placeholder.title = (
                                holder.viewBinding.root.context.getString(
                                    R.string.weekly_moods_title_free
                                )
                            )
                            holder.viewBinding.placeholder.subtitle = (
                                holder.viewBinding.root.context.getString(
                                    R.string.weekly_moods_descr_free
                                )
                            )
                            "Mood Check Graph"
                        }
                        6 -> {
                            holder.viewBinding.ivTitle.setImageResource(R.drawable.ic_meal_quality_free)
                            holder.viewBinding.placeholder.title = (
                                holder.viewBinding.root.context.getString(
                                    R.string.meal_quality_title_free
                                )
                            )
                            holder.viewBinding.placeholder.subtitle = (
                                holder.viewBinding.root.context.getString(
                                    R.string.meal_quality_descr_free
                                )
                            )
                            "Meal Quality Graph"
                        }
                        10 -> {
                            holder.viewBinding.ivTitle.setImageResource(R.drawable.ic_well_being_free)
                            holder.viewBinding.placeholder.title = (
                                holder.viewBinding.root.context.getString(
                                    R.string.well_being_title_free
                                )
                            )
                            holder.viewBinding.placeholder.subtitle = (
                                holder.viewBinding.root.context.getString(
                                    R.string.well_being_descr_free
                                )
                            )
                            "Well Being Graph"
                        }
                        else -> throw Exception("Wrong spot")
                    }
                // spot keeps the fixed name of the card chosen above.
                holder.spot = spot
            }
        }
    }

    /**
     * Maps view types to holders. 0 is the calendar, 1 the streak, 2 the totals, 3 the header, 4
     * the water chart, 5 meal quality, 7 moods and 9 well-being. Types 6, 8 and 10 share the
     * locked placeholder holder, and any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> StatsCalendarViewHolder(
                parent,
                onDateClicked,
                onMonthChanged,
                selectionManager,
                firstDay
            )
            1 -> StreakViewHolder(parent)
            2 -> StatsCommonViewHolder(parent)
            3 -> StatsAdvancedHeaderViewHolder(parent)
            4 -> WaterChartViewHolder(
                parent,
                onWaterPeriodChanged,
                viewEvent
            )
            5 ->
                MealQualityViewHolder(parent, onNoteFamilyDateChanged, onCallNotes, viewEvent)
            7 ->
                WeeklyMoodsViewHolder(parent, onNoteFamilyDateChanged, onCallNotes, viewEvent)
            9 ->
                StatsWellBeingViewHolder(parent, onNoteFamilyDateChanged, onCallNotes, viewEvent)
            6,
            8,
            10 -> NotesFamilyFreeViewHolder(
                parent,
                onShowNoteFamilySubs
            )
            else -> throw Exception("Unknown ItemViewType $viewType")
        }
    }

    /**
     * Null data is ignored. first and second become the range start and end, and third is passed
     * to RangeSelection. Nothing changes if position 0 is not a laid-out StatsCalendarViewHolder,
     * because findViewHolderForAdapterPosition then returns null or the as? cast yields null.
     */
    fun updateSelection(data: Triple<LocalDate, LocalDate, Boolean>?) {
        if (data != null) {
            (recyclerView.findViewHolderForAdapterPosition(0) as? StatsCalendarViewHolder)
                ?.binders?.apply {
                    selectionManager.rangeStart = data.first
                    selectionManager.rangeEnd = data.second
                    selectionManager.selection = SelectionState.RangeSelection(data.third)
                }
        }
    }

    /**
     * Returns the calendar view of the holder at position 0, or null when that position has no
     * laid-out calendar holder.
     */
    fun getCalendarView() =
        (recyclerView.findViewHolderForAdapterPosition(0) as? StatsCalendarViewHolder)?.calendarView
}
