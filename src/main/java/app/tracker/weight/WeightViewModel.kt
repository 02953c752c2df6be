/*
 * Turns stored weight measurements and fasting timeline windows into chart data for a weight
 * screen with day, week and month tabs, and starts the coroutines that add, edit, delete and undo
 * weights. Flows from the weight repository, the preference store and the timeline repository
 * become LiveData. chartItems feeds them, with the step and tab selection flows, through
 * WeightListFlow, and buildChartItems takes those same kinds of values as plain parameters. That
 * method derives one time range per tab from the latest measure, moves weights and fasting windows
 * onto shared time points, and wraps the three charts in one WeightChartsData. Nearly all date
 * steps go through the one shared calendar field, so each helper's result must be read before the
 * next helper moves it.
 */
package app.tracker.weight

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.brivirel.fasting.data.model.Motivation
import com.brivirel.fasting.data.model.TimelineDayWindowComposite
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WeightEntity
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.data.model.entity.createTimelineDayEntity
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import app.data.repository.WeightRepository
import app.date.range.DateHelper
import app.date.range.DateHelper.Companion.dateTimeToMillis
import app.date.range.DateHelper.Companion.millisToDateTime
import app.date.range.DateHelper.Companion.toMillis
import app.date.range.sameDay
import com.brivirel.fasting.data.model.Motivation as OnboardingMotivation
import app.tracker.weight.item.WeightChartsData
import app.tracker.weight.item.WeightChartData
import app.data.repository.WeightMotivationLambda
import app.tracker.weight.item.WeightData
import app.tracker.weight.item.WeightDailyChartData
import app.tracker.weight.item.WeightExtremum
import app.tracker.weight.item.WeightMonthlyChartData
import app.tracker.weight.item.WeightRegularData
import app.tracker.weight.item.WeightScalesData
import app.tracker.weight.item.WeightWeeklyChartData
import app.tracker.weight.item.FastingData
import app.ui.util.Event2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/**
 * The repositories and the store are public properties, and helpers such as WeightListFlow and the
 * weight coroutines are handed this view model.
 */
class WeightViewModel(
    application: FastingApp,
    val weightRepository: WeightRepository,
    val timelineRepository: TimelineRepository,
    val dataStore: PreferenceStore
) : BaseViewModel(application) {

    /**
     * Pairs the latest weight in kilograms with the unit preference flag. combine emits only after
     * both flows have emitted once, and then again whenever either one changes.
     */
    val progressState: LiveData<Pair<Float, Boolean>> = combine(
        weightRepository.getLastWeight().map { it.weightKg }.flowOn(Dispatchers.IO),
        dataStore.get(dataStore.keys.weightUnitKg).flowOn(Dispatchers.IO)
    ) { weightKg, isKG ->
        Pair(weightKg, isKG)
    }.asLiveData()

    /**
     * A motivation for a weight just logged (newest first, against the goal), one event each.
     */
    val motivation: LiveData<Event2<Motivation>> = FilterMotivationFlow(MapMotivationToResultFlow(combine(
        weightRepository.weightDao.observeAllWeights(), dataStore.get(dataStore.keys.weightGoal)
    ) { weights, goal ->
        WeightMotivationLambda(weights.sortedByDescending { it.timeMeasure }, goal)()
    }.filterNotNull())).asLiveData()

    /**
     * Three step counters for the charts, starting at 0, which buildChartItems treats as the
     * period holding the latest measure. It is one of the sources of chartItems, so a new value
     * rebuilds the charts.
     */
    val dateSelection = MutableStateFlow(Triple(ZERO, ZERO, ZERO))
    /**
     * Selected tab, also a source of chartItems; buildChartItems copies its selectedIndex
     * parameter into tabPosition.
     */
    val selectedIndex = MutableStateFlow(ZERO)

    /**
     * One Calendar in the default locale, shared by buildChartItems and every date helper here.
     * Each call overwrites its time, so a value must be read before the next helper call, and two
     * builds must not run at the same time.
     */
    val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
    /**
     * Day number and short month name, used at both ends of the week range titles.
     */
    val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            "d MMM",
            Locale.getDefault()
        )
    }
    /**
     * Full month name and year, used as the monthly chart's title.
     */
    val monthFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            "MMMM yyyy",
            Locale.getDefault()
        )
    }

    /**
     * CombineFlow hands the values over in argument order: 0 weights, 1 height, 2 goal, 3
     * unit flag, 4 timeline, 5 date selection, 6 selected index. Its casts depend on that
     * order.
     */
    val chartItems: LiveData<List<WeightData>> = WeightListFlow(CombineFlow(arrayOf(
        weightRepository.weightDao.observeAllWeights().map { weights -> weights.sortedBy { it.timeMeasure } },
        dataStore.get(dataStore.keys.userHeight).flowOn(Dispatchers.IO),
        dataStore.get(dataStore.keys.weightGoal).flowOn(Dispatchers.IO),
        dataStore.get(dataStore.keys.weightUnitKg).flowOn(Dispatchers.IO),
        timelineRepository.getTimelineDayWindowCompositeFlow(),
        dateSelection,
        selectedIndex
    )), this)
        .flowOn(Dispatchers.IO)
        .asLiveData()

    /**
     * Steps count back from the period that holds the latest measure: 0 is that period and 1 the
     * one before. selectedDay drives the week-long daily chart, selectedWeek the month-long weekly
     * chart and selectedMonth the year-long monthly chart. Each range ends at a finish time and
     * starts at the beginning of the week, month or year that holds it. Weights and fasting bars
     * inside a range are moved to one time point per bucket, so both share x values.
     */
    fun buildChartItems(
        weightListSource: List<WeightEntity>,
        timelineListSource: List<TimelineDayWindowComposite>,
        lastWeightValue: Float,
        goalWeightValue: Float,
        isKG: Boolean,
        selectedDay: Int,
        selectedWeek: Int,
        selectedMonth: Int,
        selectedIndex: Int
    ): List<WeightData> {
        val chartItems = mutableListOf<WeightChartData>()

        // Mutable copy, so a today entry can be appended without changing the caller's list.
        val weightList = weightListSource.toMutableList()

        val currentWeight = weightList.find { DateUtils.isToday(it.timeMeasure.dateTimeToMillis()) }

        // without a measurement for today the latest one is repeated for today
        if (currentWeight == null) {
            weightList.maxByOrNull { it.timeMeasure }?.let {
                // The copy gets a new id from the clock plus the source id, and the current time,
                // so it lands in today's bucket. With no weights at all, maxByOrNull gives null
                // and nothing is added.
                val newWeightEntity = it.copy(
                    id = System.currentTimeMillis() + it.id,
                    timeMeasure = DateHelper.nowDateTime()
                )
                weightList.add(newWeightEntity)
            }
        }
        val sortedWeightLogEntityList = weightList.sortedBy { it.timeMeasure }

        // Extremes of the raw weightKg values over all weights, including today's copy; 70 and 100
        // are used only when there are no weights.
        val minWeightValue = sortedWeightLogEntityList.minByOrNull { it.weightKg }?.weightKg ?: 70f

        val maxWeightValue =
            sortedWeightLogEntityList.maxByOrNull { it.weightKg }?.weightKg ?: 100f

        //start for data weight entity
        val currentTime = System.currentTimeMillis()
        // Time of the newest measure, capped at now so that a future-dated entry cannot push the
        // ranges forward; with no weights it is now.
        val lastMeasureTime =
            (sortedWeightLogEntityList.maxByOrNull { it.timeMeasure }?.timeMeasure?.dateTimeToMillis()
                ?: System.currentTimeMillis()).let {
                if (it > currentTime) currentTime else it
            }

        calendar.timeInMillis = lastMeasureTime
        // Position of the day in the locale's week, 1 for the week's first day.
        val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7 + 1
        // Day of month and day of year are how far step 1 must go back to leave the current month
        // or year.
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

        // Steps back from the last measure. Step 0 keeps lastMeasureTime, and step 1 subtracts
        // dayOfWeek days, landing in the previous week. Step n subtracts a further 7 days for each
        // step after the first. Example: on a Wednesday in a week starting Sunday (dayOfWeek 4),
        // step 1 goes back 4 days to Saturday and step 3 goes back 4 + 14 days.
        val finishDaily = lastMeasureTime - if (selectedDay <= 1) {
            TimeUnit.DAYS.toMillis(dayOfWeek.toLong()) * selectedDay
        } else {
            TimeUnit.DAYS.toMillis(dayOfWeek.toLong()) + TimeUnit.DAYS.toMillis(7) * (selectedDay - 1)
        }

        // Same stepping for months. Step 1 subtracts dayOfMonth days, which lands on the previous
        // month's last day at the same clock time. Each further step subtracts 31 more days, which
        // is always enough to leave the month it is in. Example: on day 10 of a month, step 2 goes
        // back 10 + 31 days.
        val finishWeekly =
            lastMeasureTime - if (selectedWeek <= 1) TimeUnit.DAYS.toMillis(dayOfMonth.toLong()) * selectedWeek
            else TimeUnit.DAYS.toMillis(31) * (selectedWeek - 1) + TimeUnit.DAYS.toMillis(dayOfMonth.toLong())

        // Last day of the final week that touches that month, at 00:00:01; it is the weekly
        // chart's upper bound.
        val lastDayOfWeekly = endOfWeek(finishWeekly)

        // Same stepping for years: step 1 lands on the previous year's last day by way of
        // dayOfYear, and each further step subtracts 366 more days.
        val finishMonthly =
            lastMeasureTime - if (selectedMonth <= 1) TimeUnit.DAYS.toMillis(dayOfYear.toLong()) * selectedMonth
            else TimeUnit.DAYS.toMillis(366) * (selectedMonth - 1) + TimeUnit.DAYS.toMillis(
                dayOfYear.toLong()
            )

        // The daily range starts on the first day of the week holding finishDaily, at 00:00:01.
        // Setting DAY_OF_WEEK moves within the same week, where Sunday is 1 and Monday 2. The
        // smaller of the two is the week's first day in both Sunday-first and Monday-first
        // locales, because a Monday-first week puts Sunday at its end.
        calendar.timeInMillis = finishDaily
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startDaily1 = calendar.timeInMillis

        calendar.set(Calendar.DAY_OF_WEEK, 2)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startDaily2 = calendar.time.time
        val startDaily = min(startDaily1, startDaily2)

        // First day of finishWeekly's month at 00:00:01.
        calendar.timeInMillis = finishWeekly
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startWeekly = calendar.timeInMillis
        // Number of calendar weeks the month spans, and its zero-based month index. Both are read
        // before startOfWeek moves the shared calendar.
        val weeksInMonth = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        // Start of the week holding the month's first day, which can fall in the previous month;
        // the weekly chart covers whole weeks from here to lastDayOfWeekly.
        val firstDayOfWeekly = startOfWeek(startWeekly)

        // First day of finishMonthly's year at 00:00:01.
        calendar.timeInMillis = finishMonthly
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startMonthly = calendar.timeInMillis
        //end for data weight entity

        //start for data chart
        val minSecondMultipleTwo = TimeUnit.SECONDS.toMillis(2)

        // Each weight in the daily range moves to 02:01:01.001 of its own day, so all measures of
        // one day share a single map key; the map is ordered by time.
        val dailyChartItems: Map<Long, Float> = sortedWeightLogEntityList
            .filter(InTimeRangeFilter(startDaily, finishDaily))
            .map {
                calendar.timeInMillis = it.timeMeasure.dateTimeToMillis()
                calendar.set(Calendar.HOUR_OF_DAY, 2)
                calendar.set(Calendar.MINUTE, 1)
                calendar.set(Calendar.SECOND, 1)
                calendar.set(Calendar.MILLISECOND, 1)
                it.copy(timeMeasure = calendar.time.time.millisToDateTime())
            }
            .map(WeightEntityFilter(this, isKG))
            .groupBy {
                it.timeMeasure.dateTimeToMillis()
            }
            .toSortedMap()
            .mapValues {
                // Groups keep the oldest-first order, so the last one is the day's latest measure.
                it.value.lastOrNull()?.weightKg ?: 0f
            }

        // Weekly points are still one per day. A time outside the month is clamped to the month's
        // first day or to finishWeekly, so measures from the edge weeks pile onto those two days.
        // Each day's measures are then averaged; for example, 80 and 82 give 81.
        val weeklyChartItems: Map<Long, Float> = sortedWeightLogEntityList.asSequence()
            .filter(InTimeRangeFilter(firstDayOfWeekly, lastDayOfWeekly))
            .map {
                calendar.timeInMillis = min(max(it.timeMeasure.dateTimeToMillis(), startWeekly), finishWeekly)
                calendar.set(Calendar.HOUR_OF_DAY, 2)
                calendar.set(Calendar.MINUTE, 1)
                calendar.set(Calendar.SECOND, 1)
                calendar.set(Calendar.MILLISECOND, 1)
                it.copy(timeMeasure = calendar.time.time.millisToDateTime())
            }
            .map(WeightEntityFilter(this, isKG))
            .groupBy {
                it.timeMeasure.dateTimeToMillis()
            }
            .toSortedMap()
            .mapValues {
                val sumWeight = it.value.map { it.weightKg }.let {
                    if (it.isEmpty()) 0f else it.average().toFloat()
                }
                sumWeight
            }

        // Each weight moves to the 10th of its month, so the map holds one averaged value per
        // month of the year range.
        val monthlyChartItems: Map<Long, Float> = sortedWeightLogEntityList
            .filter(InTimeRangeFilter(startMonthly, finishMonthly))
            .map { normalizeEntryDate(it) }
            .map(WeightEntityFilter(this, isKG))
            .groupBy {
                it.timeMeasure.dateTimeToMillis()
            }
            .toSortedMap()
            .mapValues {
                val sumWeight = it.value.map { it.weightKg }.let {
                    if (it.isEmpty()) 0f else it.average().toFloat()
                }
                sumWeight
            }

        // Windows are cut at midnight, so each piece belongs to a single timeline day.
        val splitWindowsIntoDays = splitWindowsIntoDays(timelineListSource)

        // One point per timeline day: its start plus two seconds, with that day's windows grouped
        // by type.
        val filterDaily = splitWindowsIntoDays.map {
            val startDay = it.timelineDay.date.toMillis() + minSecondMultipleTwo

            val windowMap = mutableMapOf<WindowType, MutableList<WindowEntity>>()
            it.windows.forEach {
                windowMap.getOrPut(it.windowType) { mutableListOf() }.add(it)
            }
            startDay to windowMap
        }

        // fasting bars are placed on the same time points as the weights of the period
        val dailyBarItems = filterDaily.asSequence()
            .filter { startDaily <= it.first && finishDaily >= it.first }
            .map { (dateInMillis, windowMap) ->
                calendar.timeInMillis = dateInMillis
                calendar.set(Calendar.HOUR_OF_DAY, 2)
                calendar.set(Calendar.MINUTE, 1)
                calendar.set(Calendar.SECOND, 1)
                calendar.set(Calendar.MILLISECOND, 1)
                calendar.time.time to windowMap
            }
            .groupBy { it.first }
            .map { toFastingEatingMap(it) }
            .map { toBarItem(it) }
            .toList()

        // Weekly bars use the same clamping as weekly weights, so days from the edge weeks join
        // the month's first day or finishWeekly's day, and they become one bar.
        val weeklyBarItems = filterDaily.asSequence()
            .filter { firstDayOfWeekly <= it.first && lastDayOfWeekly >= it.first }
            .map { (dateInMillis, windowMap) ->
                calendar.timeInMillis = min(max(dateInMillis, startWeekly), finishWeekly)
                calendar.set(Calendar.HOUR_OF_DAY, 2)
                calendar.set(Calendar.MINUTE, 1)
                calendar.set(Calendar.SECOND, 1)
                calendar.set(Calendar.MILLISECOND, 1)
                calendar.time.time to windowMap
            }
            .groupBy { it.first }
            .map { toFastingEatingMap(it) }
            .map { toBarItem(it) }
            .toList()

        // Monthly bars move to the 10th, as normalizeEntryDate does, so they match the monthly
        // weight keys.
        val monthlyBarItems = filterDaily.asSequence()
            .filter { startMonthly <= it.first && finishMonthly >= it.first }
            .map { (dateInMillis, windowMap) ->
                calendar.timeInMillis = dateInMillis
                calendar.set(Calendar.DAY_OF_MONTH, 10)
                calendar.set(Calendar.HOUR_OF_DAY, 2)
                calendar.set(Calendar.MINUTE, 1)
                calendar.set(Calendar.SECOND, 1)
                calendar.set(Calendar.MILLISECOND, 1)
                calendar.time.time to windowMap
            }
            .groupBy { it.first }
            .map { toFastingEatingMap(it) }
            .map { toBarItem(it) }
            .toList()

        // previous data: measured before the period; next data: measured after it up to now
        chartItems.add(
            WeightDailyChartData(
                goal = goalWeightValue,
                listOfWeight = dailyChartItems,
                title = formatWeekRange(finishDaily),
                step = selectedDay,
                fastingDataList = dailyBarItems,
                previousWeightsExist = sortedWeightLogEntityList.any { it.timeMeasure.dateTimeToMillis() < startDaily },
                nextWeightsExist = sortedWeightLogEntityList.any {
                    // Next means from finishDaily + 1 ms up to now. When the synthetic today entry
                    // was added, it falls in this window for every step of 1 or more.
                    finishDaily + 1 <= it.timeMeasure.dateTimeToMillis() && currentTime >= it.timeMeasure.dateTimeToMillis()
                },
                previousWeight = sortedWeightLogEntityList.lastOrNull { it.timeMeasure.dateTimeToMillis() < startDaily }?.weightKg
                    ?: 0f,
                minWeight = minWeightValue,
                maxWeight = maxWeightValue,
                defaultMaxTime = finishDaily
            )
        )

        // Week chart: its title spans the whole weeks around finishWeekly's month, and
        // currentMonth is zero-based.
        chartItems.add(
            WeightWeeklyChartData(
                goal = goalWeightValue,
                listOfWeight = weeklyChartItems,
                title = formatRange(finishWeekly),
                step = selectedWeek,
                weekInMonth = weeksInMonth.toFloat(),
                currentMonth = month,
                fastingDataList = weeklyBarItems,
                previousWeightsExist = sortedWeightLogEntityList.any { it.timeMeasure.dateTimeToMillis() < firstDayOfWeekly },
                nextWeightsExist = sortedWeightLogEntityList.any {
                    lastDayOfWeekly + 1 <= it.timeMeasure.dateTimeToMillis() && currentTime >= it.timeMeasure.dateTimeToMillis()
                },
                previousWeight = sortedWeightLogEntityList.lastOrNull { it.timeMeasure.dateTimeToMillis() < firstDayOfWeekly }?.weightKg
                    ?: 0f,
                minWeight = minWeightValue,
                maxWeight = maxWeightValue,
                defaultMaxTime = lastDayOfWeekly
            )
        )

        // Year chart titled with finishMonthly's month and year, so at step 1 it shows the
        // previous year's last month.
        chartItems.add(
            WeightMonthlyChartData(
                goal = goalWeightValue,
                listOfWeight = monthlyChartItems,
                title = formatMonth(finishMonthly),
                step = selectedMonth,
                fastingDataList = monthlyBarItems,
                previousWeightsExist = sortedWeightLogEntityList.any { it.timeMeasure.dateTimeToMillis() < startMonthly },
                nextWeightsExist = sortedWeightLogEntityList.any {
                    finishMonthly + 1 <= it.timeMeasure.dateTimeToMillis() && currentTime >= it.timeMeasure.dateTimeToMillis()
                },
                previousWeight = sortedWeightLogEntityList.lastOrNull { it.timeMeasure.dateTimeToMillis() < startMonthly }?.weightKg
                    ?: 0f,
                minWeight = minWeightValue,
                maxWeight = maxWeightValue,
                defaultMaxTime = finishMonthly
            )
        )
        //end for data chart

        return listOf(
            WeightChartsData(
                currentWeight = lastWeightValue,
                weightGoal = goalWeightValue,
                weightChartDataList = chartItems,
                tabPosition = selectedIndex,
                unitKg = isKG
            )
        )
    }

    /**
     * One list row per weight. dif is split into its size and a flag that is true only for a
     * positive change, so 0 counts as not plus. The weight is passed through unchanged, whatever
     * isKG says.
     */
    fun toWeightItems(
        list: List<WeightEntity>,
        isKG: Boolean
    ): List<WeightData> {

        return list.map {
            WeightRegularData(
                id = it.id,
                weight = it.weightKg,
                time = it.timeMeasure.dateTimeToMillis(),
                dif = abs(it.dif),
                difPlus = it.dif > 0,
                unitKg = isKG,
                viewId = it.id
            )
        }
    }

    /**
     * Lightest and heaviest weights with their times. An empty list gives both as 0 at time 0, and
     * on a tie the first in list order wins.
     */
    fun toWeightSummaryScales(
        list: List<WeightEntity>,
        isKG: Boolean
    ): List<WeightScalesData> {
        val min = list.minByOrNull { it.weightKg }
        val minExtremum = min?.let {
            WeightExtremum(
                weight = it.weightKg,
                time = it.timeMeasure.dateTimeToMillis()
            )
        } ?: WeightExtremum(weight = 0f, time = 0)

        val max = list.maxByOrNull { it.weightKg }
        val maxExtremum = max?.let {
            WeightExtremum(
                weight = it.weightKg,
                time = it.timeMeasure.dateTimeToMillis()
            )
        } ?: WeightExtremum(weight = 0f, time = 0)

        return listOf(
            WeightScalesData(minExtremum, maxExtremum, unitKg = isKG)
        )
    }

    /**
     * Adds the day-sized pieces that follow a window's first piece. duration is the whole window's
     * length and lastWindowDuration the length already covered. Each piece starts one second after
     * the previous piece ends. It takes the timeline day of that start when one matches, otherwise
     * the previous piece's day.
     */
    fun splitWindowsByDay(
        duration: Long,
        lastWindowDuration: Long,
        dayInMillis: Long,
        windowList: MutableList<WindowEntity>,
        windowForConvert: WindowEntity,
        windowSource: WindowEntity,
        timelineList: List<TimelineDayWindowComposite>,
    ) {
        // Time left after the piece just emitted.
        val newWindowDuration = duration - lastWindowDuration

        // More than a day is left: emit a full day ending 24 h after the last piece, with goal 24,
        // then recurse with that day as the part just covered.
        if (newWindowDuration > dayInMillis) {
            val newWindow = windowForConvert.copy(
                timelineDayId = findTimelineDayId(
                    windowForConvert.endTime.plusSeconds(1),
                    timelineList
                ) ?: windowForConvert.timelineDayId,
                startTime = windowForConvert.endTime.plusSeconds(1),
                endTime = windowForConvert.endTime.plusDays(1),
                goal = 24f,
                id = System.currentTimeMillis() + windowForConvert.id
            )

            windowList.add(newWindow)
            splitWindowsByDay(
                newWindowDuration,
                dayInMillis,
                dayInMillis,
                windowList,
                newWindow,
                windowSource,
                timelineList
            )
        } else {
            // The final piece ends where the source window ends. Its goal is its length in hours:
            // whole seconds divided by 3600.
            val newWindow = windowForConvert.copy(
                timelineDayId = findTimelineDayId(
                    windowForConvert.endTime.plusSeconds(1),
                    timelineList
                ) ?: windowForConvert.timelineDayId,
                startTime = windowForConvert.endTime.plusSeconds(1),
                endTime = windowSource.endTime,
                goal = newWindowDuration / 1000 / 3600f,
                id = System.currentTimeMillis() + windowForConvert.id
            )
            windowList.add(newWindow)
        }
    }

    /**
     * Converts to pounds with factor 2.20462 when unitKg is false, scaling dif too; when unitKg is
     * true the copy keeps the same values.
     */
    fun WeightEntity.convertWeightUnit(unitKg: Boolean): WeightEntity {
        return copy(
            weightKg = if (unitKg) weightKg else (weightKg * 2.20462f),
            dif = if (unitKg) dif else (dif * 2.20462f)
        )
    }

    /**
     * Bar width is the fasting share of fasting plus eating time over all days in the group,
     * placed at the group's time as a Float x value. Example: 16 h fasting and 8 h eating give
     * 0.667. A share below 1e-6 becomes 0.01.
     */
    fun toBarItem(pairData: Pair<Long, List<Pair<Float, Float>>>): FastingData {
        val timeMillis = pairData.first
        val fastingSum = pairData.second.sumOf { it.first.toDouble() }.toFloat()
        val eatingSum = pairData.second.sumOf { it.second.toDouble() }.toFloat()
        val totalSum = fastingSum + eatingSum
        val rawWidth = fastingSum / totalSum
        val finalWidth = if (rawWidth < 1e-06f) 0.01f else rawWidth
        return FastingData(finalWidth, timeMillis.toFloat())
    }

    /**
     * Moves a weight to the 10th of its month at 02:01:01.001, so all weights of a month share one
     * key; it overwrites the shared calendar.
     */
    fun normalizeEntryDate(it: WeightEntity): WeightEntity {
        calendar.timeInMillis = it.timeMeasure.dateTimeToMillis()
        calendar.set(Calendar.DAY_OF_MONTH, 10)
        calendar.set(Calendar.HOUR_OF_DAY, 2)
        calendar.set(Calendar.MINUTE, 1)
        calendar.set(Calendar.SECOND, 1)
        calendar.set(Calendar.MILLISECOND, 1)
        return it.copy(timeMeasure = calendar.time.time.millisToDateTime())
    }

    /**
     * For each day in a bar group, gives the summed fasting and eating durations. sumDurationHours
     * returns them in milliseconds, which does not change the ratio that toBarItem takes.
     */
    fun toFastingEatingMap(
        entry: Map.Entry<Long, List<Pair<Long, Map<WindowType, List<WindowEntity>>>>>
    ): Pair<Long, List<Pair<Float, Float>>> {
        val dateInMillis = entry.key
        val values = entry.value.map { nested ->
            val windowMap = nested.second
            sumDurationHours(windowMap, WindowType.FASTING) to sumDurationHours(
                windowMap,
                WindowType.EATING
            )
        }

        return dateInMillis to values
    }

    /**
     * Gathers all windows from all days, sorts them by start and cuts any window longer than a day
     * at each midnight. The pieces are grouped back by timeline day id. Days without windows drop
     * out, and an id with no matching day gets a fresh entity from createTimelineDayEntity.
     */
    fun splitWindowsIntoDays(timelineListSource: List<TimelineDayWindowComposite>): List<TimelineDayWindowComposite> {
        val modifiedList = mutableListOf<WindowEntity>()
        val combinedList = mutableListOf<WindowEntity>()

        for (dayEntity in timelineListSource) {
            combinedList.addAll(dayEntity.windows)
        }

        for (windowEntity in combinedList
            .sortedBy { it.startTime.dateTimeToMillis() }) {
            val windowDurationMillis =
                windowEntity.endTime.dateTimeToMillis() - windowEntity.startTime.dateTimeToMillis()

            // A window of exactly one day is not split, because the check is strictly greater.
            if (windowDurationMillis > TimeUnit.DAYS.toMillis(1)) {
                // The first piece ends at 23:59:59 of the start day. Example: 20:00 to 10:00 two
                // days later is 38 h; the pieces are 3 h 59 min 59 s, then a full 24 h, then 10 h
                // 0 min 1 s with goal about 10.0003.
                val firstWindowEndTime = windowEntity.startTime.toLocalDate().atTime(23, 59, 59)
                val firstWindowDuration =
                    abs(
                        Duration.between(firstWindowEndTime, windowEntity.startTime)
                            .toMillis()
                    )

                val firstWindow = windowEntity.copy(
                    startTime = windowEntity.startTime,
                    endTime = firstWindowEndTime,
                    goal = firstWindowDuration / 1000 / 3600f,
                    id = System.currentTimeMillis() + windowEntity.id
                )
                modifiedList.add(firstWindow)

                splitWindowsByDay(
                    duration = windowDurationMillis,
                    lastWindowDuration = firstWindowDuration,
                    dayInMillis = TimeUnit.DAYS.toMillis(1),
                    windowList = modifiedList,
                    windowForConvert = firstWindow,
                    windowSource = windowEntity,
                    timelineList = timelineListSource,
                )
            } else {
                modifiedList.add(windowEntity)
            }
        }

        return modifiedList
            .groupBy { it.timelineDayId }
            .map { (timelineDayId, windows) ->
                timelineListSource.find { it.timelineDay.id == timelineDayId }?.let {
                    TimelineDayWindowComposite(it.timelineDay, windows)
                } ?: TimelineDayWindowComposite(
                    createTimelineDayEntity(),
                    windows
                )
            }
    }

    /**
     * Id of the earliest timeline day that sameDay matches with the given time, or null.
     */
    fun findTimelineDayId(
        startTime: LocalDateTime,
        timelineList: List<TimelineDayWindowComposite>
    ) =
        timelineList.sortedBy { it.timelineDay.date.atStartOfDay() }.find {
            it.timelineDay.date.atStartOfDay().sameDay(startTime)
        }?.timelineDay?.id

    /**
     * Daily chart title: the first and last day of the week holding finish.
     */
    fun formatWeekRange(
        finish: Long
    ): String {
        calendar.timeInMillis = finish
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startDaily1 = calendar.timeInMillis

        calendar.set(Calendar.DAY_OF_WEEK, 2)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startDaily2 = calendar.time.time
        val startDaily = min(startDaily1, startDaily2)

        // The last day is the larger of Sunday (1) and Saturday (7), which is Saturday in a
        // Sunday-first week and Sunday in a Monday-first one.
        calendar.timeInMillis = finish
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val finishDaily1 = calendar.timeInMillis

        calendar.set(Calendar.DAY_OF_WEEK, 7)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val finishDaily2 = calendar.time.time
        val finishDaily = max(finishDaily1, finishDaily2)

        return "${dateFormat.format(Date(startDaily))} - ${dateFormat.format(Date(finishDaily))}"
    }

    fun formatMonth(finishMonthly: Long): String {
        return monthFormat.format(Date(finishMonthly))
    }

    /**
     * Weekly chart title: from the first day of the week holding the month's 1st to the last day
     * of the week holding its last day.
     */
    fun formatRange(finish: Long): String {
        val startWeek = startOfWeek(finish)
        val endWeek = endOfWeek(finish)

        val formattedStart = dateFormat.format(Date(startWeek))
        val formattedEnd = dateFormat.format(Date(endWeek))

        return "$formattedStart - $formattedEnd"
    }

    /**
     * Despite the name, returns the summed window lengths in milliseconds as a Float; a type with
     * no windows gives 0. A window that starts today is counted up to now rather than to its end
     * time.
     */
    fun sumDurationHours(
        mapTypeWindows: Map<WindowType, List<WindowEntity>>,
        windowType: WindowType
    ): Float {
        return mapTypeWindows[windowType]
            ?.sumOf { window ->
                val start = window.startTime.dateTimeToMillis()
                val end = if (DateUtils.isToday(window.startTime.dateTimeToMillis())) {
                    System.currentTimeMillis().millisToDateTime().dateTimeToMillis()
                } else {
                    window.endTime.dateTimeToMillis()
                }

                (end - start).toDouble()
            }
            ?.toFloat() ?: 0f
    }

    /**
     * Gives the last day of the final week that touches finish's month, at 00:00:01.
     */
    fun endOfWeek(finish: Long): Long {
        calendar.timeInMillis = finish
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val finishMonthly1 = calendar.timeInMillis

        calendar.timeInMillis = finishMonthly1
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val finishMonthly2 = calendar.timeInMillis

        // The later of Sunday and Saturday is the week's end in both Sunday-first and Monday-first
        // locales.
        calendar.set(Calendar.DAY_OF_WEEK, 7)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        return max(finishMonthly2, calendar.time.time)
    }

    /**
     * Mirror of endOfWeek: the first day of the week holding the 1st of finish's month, at
     * 00:00:01, which may lie in the previous month.
     */
    fun startOfWeek(finish: Long): Long {
        calendar.timeInMillis = finish
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startMonthly1 = calendar.timeInMillis

        calendar.timeInMillis = startMonthly1
        calendar.set(Calendar.DAY_OF_WEEK, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        val startMonthly2 = calendar.timeInMillis

        calendar.set(Calendar.DAY_OF_WEEK, 2)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 1)
        return min(startMonthly2, calendar.time.time)
    }

    /**
     * Each weight write runs in a coroutine started by launch, and the helper object is handed
     * this view model.
     */
    fun addWeight(weightKg: Float, dateMs: Long) = launch { AddWeightCoroutine(this@WeightViewModel, weightKg, dateMs)() }

    fun updateWeight(weightId: Long, weightKg: Float, dateMs: Long) =
        launch { UpdateWeightCoroutine(this@WeightViewModel, weightId, weightKg, dateMs).invoke() }

    fun deleteWeight(id: Long) = launch { DeleteWeightCoroutine(this@WeightViewModel, id)() }

    /**
     * Undoes the last delete (the snackbar's undo).
     */
    suspend fun deleteWeightPoint() = UndoDeletingCoroutine(this).invoke()

    /**
     * The callback is handed on to addWeightFabClick inside the coroutine.
     */
    fun onAddWeightFabClick(onResult: (Boolean) -> Unit) = launch { addWeightFabClick(onResult) }

    fun saveNewGoal(goal: Float) = launch { saveNewGoalContinuation(this@WeightViewModel, goal) }

    fun saveStartTracking() = launch { SaveStartTrackingCoroutine(this@WeightViewModel).run() }

    companion object {
        /**
         * Initial value of the step and tab selections.
         */
        const val ZERO = 0
    }
}
