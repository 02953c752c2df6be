package app.stats.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.core.toYearMonth
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import app.data.repository.WaterRepository
import app.data.repository.WeightRepository
import app.data.repository.WindowRepository
import app.date.range.daysOfWeek
import app.date.range.startOfMonth
import app.date.range.startOfWeek
import app.fasting.onboarding.FastingManager
import app.notes.NotesRepository
import app.notes.data.Mood
import app.notes.model.DailyMoods
import app.stats.list.StatsListItem
import app.ui.util.SingleEventLiveData
import app.util.LocalDateUtils
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import app.data.preferences.PreferenceKey
import app.date.range.LocalDateRange
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.stats.flow.StatsViewModel.CalendarItem
import androidx.datastore.preferences.core.Preferences
import timber.log.Timber
import kotlin.math.floor
import kotlin.math.roundToInt
import org.threeten.bp.temporal.ChronoUnit

class StatsViewModel(
    application: FastingApp,
    private val timelineRepository: TimelineRepository,
    private val windowRepository: WindowRepository,
    private val weightRepository: WeightRepository,
    private val fastingManager: FastingManager,
    private val waterRepository: WaterRepository,
    private val dataStore: PreferenceStore,
    private val wdManager: WeeklyDigestManager,
    private val notesRepository: NotesRepository,
) :
    BaseViewModel(application) {
    var v = 0
    data class CalendarItem(
        val date: LocalDate,
        val goalPercent: Int,
        val fastingSeconds: Int,
        val fastingHours: Int,
        val windowId: Long,
        val hasNotes: Boolean = false,
        val beginning: Boolean = false,
        val middle: Boolean = false,
        val ending: Boolean = false,
        val linkStart: Boolean = false,
        val linkEnd: Boolean = false,
        val isEmptyLinked: Boolean = false,
    )

    val streak: LiveData<Long> = dataStore.get(
        dataStore.keys.firstLaunchTime
    ).flowOn(Dispatchers.IO).asLiveData()

    private val _selectedDate = SingleEventLiveData<LocalDate>()
    val selectedDate: LiveData<LocalDate> = _selectedDate


    private val yearMonthFlow = MutableStateFlow(LocalDate.now().toYearMonth())
    private val periodFlow =
        MutableStateFlow(TimelineRepository.Period2.DAILY to LocalDate.now())
    private val dayFlow =
        MutableStateFlow(LocalDate.now())
    private val weekFlow =
        MutableStateFlow(LocalDate.now())
    private val monthFlow =
        MutableStateFlow(LocalDate.now())

    val calendarRange: LiveData<Triple<LocalDate, LocalDate, Boolean>> =
        wdManager.showWeeklyDigestFlow
            .combine(
                dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)
            ) { (start, end), isPremium ->
                Triple(start, end, isPremium)
            }.asLiveData()

    private val _periodDate = SingleEventLiveData<androidx.navigation.NavDirections>()
    val periodDate: LiveData<androidx.navigation.NavDirections> = _periodDate

    private val waterSource: LiveData<StatsListItem.ChartItem> =
        periodFlow.map { (period, date) ->
            waterRepository.statsFor(period, date)
        }.flowOn(Dispatchers.IO)
            .combine(dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)) { data, isPremium ->
                val period = periodFlow.value.first
                // Period and date come from periodFlow's current value, not from the pair mapped
                // above.
                val date = periodFlow.value.second
                // periodDays must return at least one day, or the middle index below throws. With
                // 7 days the middle is index 3, and with 31 days it is index 15.
                val days = timelineRepository.periodDays(period, date)
                // navigation is judged by the day in the middle of the shown range
                val middleDate = days[days.size / 2].date
                StatsListItem.ChartItem(
                    isPremium,
                    data,
                    days,
                    period,
                    middleDate.canLeft(period),
                    canRight(middleDate, period),
                    date
                )
            }
            .combine(dataStore.get(dataStore.keys.waterUnit).flowOn(Dispatchers.IO)) { item, waterUnit ->
                item.copy(waterUnit = waterUnit)
            }
            .combine(dataStore.get(dataStore.keys.waterGoal).flowOn(Dispatchers.IO)) { item, waterGoal ->
                item.copy(waterGoal = waterGoal)
            }
            .combine(dataStore.get(dataStore.keys.waterVolume).flowOn(Dispatchers.IO)) { item, waterVolume ->
                item.copy(waterVolume = waterVolume)
            }.asLiveData()

    private val mealQualitySource: LiveData<StatsListItem.MealQualityItem> =
        dayFlow.flatMapMerge { date ->
            notesRepository.mealQualityFlow(date)
        }.combine(dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)) { mealQuality, isPremium ->
            val hasPrevious = mealQuality.selectedDay.canLeft(TimelineRepository.Period2.DAILY)
            // Both directions use DAILY, so navigation is limited by the week of the selected day.
            val hasNext = canRight(mealQuality.selectedDay, TimelineRepository.Period2.DAILY)
            // list view type depends on the flag
            StatsListItem.MealQualityItem(
                if (isPremium) 5 else 6,
                mealQuality,
                mealQuality.selectedDay,
                hasPrevious,
                hasNext
            )
        }.flowOn(Dispatchers.IO).asLiveData()

    private val weeklyMoodsSource: LiveData<StatsListItem.WeeklyMoods> =
        weekFlow.flatMapMerge { date ->
            notesRepository.moodNotesWeekFlow(date)
        }.combine(dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)) { weekMoods, isPremium ->
            val hasPrevious = weekMoods.date.canLeft(TimelineRepository.Period2.DAILY)
            val hasNext = canRight(weekMoods.date, TimelineRepository.Period2.DAILY)
            val viewType = if (isPremium) 7 else 8
            // Date cells come first, followed by mood cells in row order. With one date cell per
            // day, each mood row lines up under the dates.
            val dateCells = weekMoods.date.daysOfWeek
                .map { it }
                .map { StatsListItem.WeeklyMoods.Cell.Date(it) }
            val moodCells = moodsByRow(weekMoods.days).map {
                if (it != null) {
                    StatsListItem.WeeklyMoods.Cell.Mood(it.first, it.second)
                } else {
                    // Empty slots still become cells so the grid keeps its width.
                    StatsListItem.WeeklyMoods.Cell.Mood(null, 0)
                }
            }
            StatsListItem.WeeklyMoods(
                viewType,
                dateCells + moodCells,
                weekMoods.date,
                hasPrevious,
                hasNext
            )
        }.flowOn(Dispatchers.IO).asLiveData()

    private val wellBeingSource: LiveData<StatsListItem.DayList> =
        monthFlow.flatMapMerge { date ->
            notesRepository.wellBeingWeeklyFlow(date)
        }.combine(dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)) { wellBeing, isPremium ->
            val hasPrevious = wellBeing.date.canLeft(TimelineRepository.Period2.DAILY)
            val hasNext = canRight(wellBeing.date, TimelineRepository.Period2.DAILY)
            val viewType = if (isPremium) 9 else 10
            // occurrences of each feeling during the week
            val feelings = wellBeing.days.map { it.feelings }.flatten()
                .groupBy { it.id }
                .values.map { StatsListItem.DayList.Entry.Feeling(it[0], it.size) }
            // occurrences of each non-blank note during the week
            val notes = wellBeing.days.filter { !it.note.isNullOrBlank() }
                .map { it.note }
                .groupBy { it }
                .map { (note, items) -> StatsListItem.DayList.Entry.Note(note!!, items.size) }
            // Feelings always come before notes. Each feeling entry keeps the first instance seen
            // for its id.
            StatsListItem.DayList(viewType, feelings + notes, wellBeing.date, hasPrevious, hasNext)
        }.flowOn(Dispatchers.IO).asLiveData()

    private val bannerSource: LiveData<StatsListItem.BannerItem> =
        windowRepository.statsFlow()
            .map { StatsListItem.BannerItem(it) }
            .flowOn(Dispatchers.IO)
            .asLiveData()

    private val streakSource: LiveData<StatsListItem.StreakSummary> =
        dataStore.get(dataStore.keys.firstLaunchTime).flowOn(Dispatchers.IO)
            .flatMapMerge { firstLaunchTime ->
                val firstLaunchLocalDate = LocalDateUtils.ofMillis(
                    firstLaunchTime
                ).toLocalDate()
                // The streak is counted from windows from the first launch date on.
                windowRepository.windowFlow(firstLaunchLocalDate)
                    .combine(
                        dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)
                    ) { item, isPremium ->
                        StatsListItem.StreakSummary(countStreaks(item), isPremium)
                    }
            }
            .asLiveData()

    private val calendarSource: LiveData<StatsListItem.CompositeItem> =
        yearMonthFlow.flatMapMerge {
            timelineRepository.calendarDays(it)
        }
            .map { days -> days.map { CalendarDay(it) } }
            .map { linkItemsStreaks(it) }
            .flowOn(Dispatchers.IO)
            .combine(dataStore.get(dataStore.keys.isPremium).flowOn(Dispatchers.IO)) { days, isPremium ->
                StatsListItem.CompositeItem(days, isPremium)
            }.asLiveData()


    /**
     * Each source rebuilds the whole list from the latest value of every other source. Sources
     * that have not emitted yet appear as null.
     */
    val items = MediatorLiveData<List<StatsListItem?>>().apply {
        addSource(calendarSource) {
            value = combineItems(
                it, streakSource.value, bannerSource.value, waterSource.value,
                mealQualitySource.value, weeklyMoodsSource.value, wellBeingSource.value
            )
        }
        addSource(streakSource) {
            value = combineItems(
                calendarSource.value, it, bannerSource.value, waterSource.value,
                mealQualitySource.value, weeklyMoodsSource.value, wellBeingSource.value
            )
        }
        addSource(bannerSource) {
            value = combineItems(
                calendarSource.value, streakSource.value, it, waterSource.value,
                mealQualitySource.value, weeklyMoodsSource.value, wellBeingSource.value
            )
        }
        addSource(waterSource) {
            value = combineItems(
                calendarSource.value, streakSource.value, bannerSource.value, it,
                mealQualitySource.value, weeklyMoodsSource.value, wellBeingSource.value
            )
        }
        addSource(mealQualitySource) {
            value = combineItems(
                calendarSource.value, streakSource.value, bannerSource.value, waterSource.value,
                it, weeklyMoodsSource.value, wellBeingSource.value
            )
        }
        addSource(weeklyMoodsSource) {
            value = combineItems(
                calendarSource.value, streakSource.value, bannerSource.value, waterSource.value,
                mealQualitySource.value, it, wellBeingSource.value
            )
        }
        addSource(wellBeingSource) {
            value = combineItems(
                calendarSource.value, streakSource.value, bannerSource.value, waterSource.value,
                mealQualitySource.value, weeklyMoodsSource.value, it
            )
        }
    }


    /**
     * Going back is allowed only while this date's week, month or year is later than that of the
     * first launch date. For DAILY, any date in the launch week gives false.
     */
    private suspend fun LocalDate.canLeft(
        period: TimelineRepository.Period2
    ): Boolean {
        val firstLaunchDate = LocalDateUtils.ofMillis(
            dataStore.get(dataStore.keys.firstLaunchTime).flowOn(Dispatchers.IO).first()
        ).toLocalDate()

        return (when (period) {
            TimelineRepository.Period2.DAILY -> startOfWeek > firstLaunchDate.startOfWeek
            TimelineRepository.Period2.WEEKLY -> startOfMonth > firstLaunchDate.startOfMonth
            TimelineRepository.Period2.MONTHLY -> year > firstLaunchDate.year
        })
    }

    /**
     * This mirrors canLeft but compares against today, so going forward stops at the current week,
     * month or year.
     */
    private fun canRight(
        date: LocalDate,
        period: TimelineRepository.Period2
    ): Boolean {
        val now = LocalDate.now()
        return (when (period) {
            TimelineRepository.Period2.DAILY -> date.startOfWeek < now.startOfWeek
            TimelineRepository.Period2.WEEKLY -> date.startOfMonth < now.startOfMonth
            TimelineRepository.Period2.MONTHLY -> date.year < now.year
        })
    }

    // returns the current streak and the longest streak of windows that reached the goal
    private fun countStreaks(windows: List<WindowEntity>): Pair<Int, Int> {
        // A window counts only when goalPercent is exactly 1.0f. Worked example: goal values 1, 1,
        // 0, 1 give a longest run of 2 and a current run of 1, so the result is 1 to 2.
        var streaks = 0 to 0
        val size = windows.size
        // The size check keeps windows[0] from being read on an empty list.
        val firstCompleted = size > 0 && windows[0].goalPercent == 1.0f
        if (size > 1) {
            val secondCompleted = windows[1].goalPercent == 1.0f
            // The opening run starts at 1 when either of the first two windows reached the goal,
            // because the loop only adds one for each completed pair.
            var current = if (!firstCompleted && !secondCompleted) 0 else 1
            var last = 0
            var longest = 0
            for (i in 1 until size) {
                if (windows[i - 1].goalPercent == 1.0f && windows[i].goalPercent == 1.0f) {
                    current++
                    if (i == size - 1) {
                        last = current
                    }
                } else {
                    if (longest < current) {
                        longest = current
                    }
                    last = current
                    // A broken pair restarts the run at 1, and last keeps the run that just ended.
                    current = 1
                }
            }
            // After the loop, current normally takes last, which is the run that reached the final
            // pair or the one closed just before it.
            if (current <= 1 || last != 0) {
                current = last
            }
            val best = if (longest < current) current else longest
            // A canceled last window zeroes the current streak, but the best streak is kept.
            streaks = (if (windows.last().windowType != WindowType.CANCELED) current else 0) to best
        } else if (size == 1 && firstCompleted) {
            streaks = 1 to 1
        }
        return streaks
    }

    // lays the distinct moods of each day out row by row, with how often each mood was noted that day
    private fun moodsByRow(days: List<DailyMoods>): List<Pair<Mood, Int>?> {
        // maxOf throws on an empty list, so no days means no cells.
        if (days.isEmpty()) {
            return emptyList()
        }
        val rows = ArrayList<Pair<Mood, Int>?>()
        // distinct() compares whole Mood values, while the count below matches by id. Worked
        // example: days with moods A, A, B and C give 2 rows, (A,2),(C,1) then (B,1),null.
        val rowCount = days.maxOf { it.moods.distinct().size }
        for (row in 0 until rowCount) {
            for (day in days) {
                val distinct = day.moods.distinct()
                // A null holds the place of a day with fewer distinct moods, so every row has
                // exactly one cell per day.
                rows.add(
                    distinct.getOrNull(row)?.let { mood ->
                        mood to day.moods.count { it.id == mood.id }
                    }
                )
            }
        }
        return rows
    }

    // links neighbouring days that both reached the goal, from the first launch date on
    private suspend fun linkItemsStreaks(preparedForLinking: List<CalendarDay>): List<CalendarDay> {
        val size = preparedForLinking.size
        if (size <= 1) {
            return preparedForLinking
        }
        // Items are changed in place, and the same list is returned.
        for (i in 1 until size) {
            val previous = i - 1
            // Today is never linked to the day before it, and the earlier day of a pair must fall
            // on or after the first launch date.
            if (preparedForLinking[previous].goalPercent == 1.0f &&
                preparedForLinking[i].goalPercent == 1.0f &&
                !preparedForLinking[i].isToday
            ) {
                val date = preparedForLinking[previous].date
                // The first launch time is read again for each matching pair, and the call
                // suspends until the store yields a value.
                if (!date.isBefore(
                        LocalDateUtils.ofMillis(
                            dataStore.get(dataStore.keys.firstLaunchTime).flowOn(Dispatchers.IO).first()
                        ).toLocalDate()
                    )
                ) {
                    preparedForLinking[i - 1].linkEnd = true
                    preparedForLinking[i].linkStart = true
                }
            }
        }
        return preparedForLinking
    }

    /**
     * Positions are fixed: there are always eight entries, with the Divider fourth, whichever
     * items are still null.
     */
    private fun combineItems(
        calendar: StatsListItem.CompositeItem?,
        streakSummary: StatsListItem.StreakSummary?,
        banner: StatsListItem.BannerItem?,
        chart: StatsListItem.ChartItem?,
        mealQuality: StatsListItem.MealQualityItem?,
        weeklyMoods: StatsListItem.WeeklyMoods?,
        wellBeing: StatsListItem.DayList?
    ) = listOf(calendar, streakSummary, banner, StatsListItem.Divider, chart, mealQuality, weeklyMoods, wellBeing)


    private fun Flow<Int?>.observeNotNull() : Flow<Int> = ObserveNotNullFlow(this)

    private class ObserveNotNullFlow(private val upstream: Flow<Int?>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ObserveNotNullCollector(collector))
        }

        private class ObserveNotNullCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int?> {
            override suspend fun emit(value: Int?) {
                // A null value throws NullPointerException, which ends the collection.
                downstream.emit(value!!)
            }
        }
    }

    private fun Flow<List<TimelineDayItem>>.filterCanceledWindows() : Flow<List<TimelineDayItem>> = FilterCanceledFlow(this)

    private class FilterCanceledFlow(private val upstream: Flow<List<TimelineDayItem>>) : Flow<List<TimelineDayItem>> {
        override suspend fun collect(collector: FlowCollector<List<TimelineDayItem>>) {
            upstream.collect(FilterCanceledCollector(collector))
        }

        private class FilterCanceledCollector(private val downstream: FlowCollector<List<TimelineDayItem>>) : FlowCollector<List<TimelineDayItem>> {
            override suspend fun emit(value: List<TimelineDayItem>) {
                val timelineDayItemsWithoutCanceledWindows = value.filter {
                    // RESTING windows are dropped here as well as CANCELED ones.
                    it.windowType != WindowType.CANCELED && it.windowType != WindowType.RESTING
                }
                downstream.emit(timelineDayItemsWithoutCanceledWindows)
            }
        }
    }

    private fun Flow<List<TimelineDayItem>>.mapHistory() : Flow<List<TimelineDayItem>> = MapHistoryFlow(this, this@StatsViewModel)

    private class MapHistoryFlow(
        private val upstream: Flow<List<TimelineDayItem>>,
        private val viewModel: StatsViewModel
    ) : Flow<List<TimelineDayItem>> {
        override suspend fun collect(collector: FlowCollector<List<TimelineDayItem>>) {
            upstream.collect(MapHistoryCollector(collector, viewModel))
        }

        private class MapHistoryCollector(private val downstream: FlowCollector<List<TimelineDayItem>>,
                                          private val viewModel: StatsViewModel
        ) : FlowCollector<List<TimelineDayItem>> {
            override suspend fun emit(value: List<TimelineDayItem>) {
                val historyItems = value
                // Each emitted list is replaced by the result of linkItemsStreaks.
                downstream.emit(viewModel.linkItemsStreaks(historyItems))
            }
        }
    }

    private fun Flow<List<TimelineDayItem>>.splitWindows() : Flow<List<CalendarItem>> = SplitWindowsFlow(this)

    private class SplitWindowsFlow(private val upstream: Flow<List<TimelineDayItem>>)
        : Flow<List<CalendarItem>> {
        override suspend fun collect(collector: FlowCollector<List<CalendarItem>>) {
            upstream.collect(SplitWindowsCollector(collector))
        }

        private class SplitWindowsCollector(private val downstream: FlowCollector<List<CalendarItem>>)
            : FlowCollector<List<TimelineDayItem>> {
            override suspend fun emit(value: List<TimelineDayItem>) {
                val bigCalendarItemsForRemoving = mutableListOf<CalendarItem>()
                val bigCalendarItemsForAdding = mutableListOf<CalendarItem>()
                val notMergedBigCalendarItems = mutableListOf<CalendarItem>()
                // Only big fasting windows are split into one calendar item per day. Smaller
                // windows map to a single item further down.
                val bigWindowItems = value.filter { it.isBigFasting }
                bigWindowItems.forEach { window ->
                    Timber.d("Splitting $window")
                    val bigCalendarItems = mutableListOf<CalendarItem>()
                    val isLinked = window.linkLeft || window.linkRight
                    val windowStartDate = window.windowStart.toLocalDate()
                    val windowEndDate = window.windowEnd.toLocalDate()

                    if (windowStartDate == windowEndDate) {
                        // This is only logged; splitting still runs and yields a single beginning
                        // item.
                        Timber.e("error in splitting dates for window " + window.windowId + ", something went wrong")
                    }

                    for (date in LocalDateRange(windowStartDate, windowEndDate)) {
                        when (date) {
                            // A window that starts and ends on the same date gets only this
                            // beginning item, because the start date is checked first. On the
                            // beginning day the whole fast is counted, e.g. 129600 seconds gives
                            // 36 hours.
                            windowStartDate -> {
                                bigCalendarItems.add(
                                    CalendarItem(
                                        date = date, goalPercent = 100,
                                        valueInSeconds = window.fastingInSeconds,
                                        valueInHours = (window.fastingInSeconds / 3600f).roundToInt(),
                                        relatedWindowId = window.windowId, hasNotes = window.hasNotes,
                                        beginning = true, ending = false, middle = false, linkEnd = isLinked,
                                        linkStart = window.linkLeft, linkMiddle = false
                                    )
                                )
                            }
                            windowEndDate -> {
                                bigCalendarItems.add(
                                    CalendarItem(
                                        date = date, goalPercent = floor(window.windowGoal * 100).roundToInt(),
                                        valueInSeconds = 0, valueInHours = 0,
                                        relatedWindowId = window.windowId, hasNotes = false,
                                        beginning = false, ending = true, middle = false, linkEnd = window.linkRight,
                                        linkStart = isLinked, linkMiddle = false
                                    )
                                )
                            }
                            else -> {
                                // Days between start and end are shown as fully reached and carry
                                // no time of their own.
                                bigCalendarItems.add(
                                    CalendarItem(
                                        date = date, goalPercent = 100,
                                        valueInSeconds = 0, valueInHours = 0,
                                        relatedWindowId = window.windowId, hasNotes = false,
                                        beginning = false, ending = false, middle = true, linkEnd = isLinked,
                                        linkStart = isLinked, linkMiddle = false
                                    )
                                )
                            }
                        }
                    }
                    notMergedBigCalendarItems.addAll(bigCalendarItems)
                }
                if (notMergedBigCalendarItems.size > 1) {
                    // The comparator looks only at the date, and sortWith keeps equal elements in
                    // their current order. Items of the same day therefore stay in the order their
                    // windows were split, which the ending-then-beginning check below relies on.
                    notMergedBigCalendarItems.sortWith(WindowComparatorFirst())

                    val calendarItemSize = notMergedBigCalendarItems.size
                    var calendarItemPosition = 0
                    while (calendarItemPosition < calendarItemSize) {
                        val previousCalendarInList = calendarItemPosition + 1
                        if (previousCalendarInList < notMergedBigCalendarItems.size) {
                            val leftCalendarItem = notMergedBigCalendarItems[calendarItemPosition]
                            val rightCalendarItem = notMergedBigCalendarItems[previousCalendarInList]
                            if (leftCalendarItem.date == rightCalendarItem.date) {
                                // A cell where one window ends and the next begins collapses into
                                // the next window's beginning item, also flagged as ending. The
                                // pair is only recorded here and removed after the loop, so
                                // indexes stay valid while scanning.
                                if (leftCalendarItem.ending && rightCalendarItem.beginning) {
                                    bigCalendarItemsForRemoving.add(leftCalendarItem)
                                    bigCalendarItemsForRemoving.add(rightCalendarItem)
                                    bigCalendarItemsForAdding.add(rightCalendarItem.copy(ending = true))

                                    // If the next window does not link back, the item before the
                                    // shared cell has its linkEnd cleared, so no link is drawn
                                    // into a cell that does not continue.
                                    if (!rightCalendarItem.linkStart) {
                                        if (calendarItemPosition > 0 && notMergedBigCalendarItems[calendarItemPosition - 1].linkEnd) {
                                            bigCalendarItemsForRemoving.add(notMergedBigCalendarItems[calendarItemPosition - 1])
                                            bigCalendarItemsForAdding.add(notMergedBigCalendarItems[calendarItemPosition - 1].copy(linkEnd = false))
                                        }
                                    }
                                } else {
                                    Timber.e("Wow, merging went wrong")
                                }
                            }
                        }
                        calendarItemPosition = previousCalendarInList
                    }

                    notMergedBigCalendarItems.removeAll(bigCalendarItemsForRemoving)
                    notMergedBigCalendarItems.addAll(bigCalendarItemsForAdding)
                    if (notMergedBigCalendarItems.size > 1) {
                        notMergedBigCalendarItems.sortWith(WindowComparatorSecond())
                    }

                    bigCalendarItemsForRemoving.clear()
                    bigCalendarItemsForAdding.clear()
                }

                val smallCalendarItemsNotMerged = mutableListOf<CalendarItem>()

                value.filter { !it.isBigFasting }.mapTo(smallCalendarItemsNotMerged) {
                    CalendarItem(
                        it.timelineDate, floor(it.windowGoal * 100).roundToInt(), it.fastingInSeconds,
                        (it.fastingInSeconds / 3600f).roundToInt(), it.windowId, it.hasNotes, false, false,
                        false, it.linkLeft, it.linkRight, false
                    )
                }

                // замена маленьких окон которые перекрываются большими и все с этим связанное
                val itemMapByDate = smallCalendarItemsNotMerged.associateBy { it.date }
                run {
                    var previousBigCalendarItem: CalendarItem? = null
                    notMergedBigCalendarItems.forEach {
                        val smallCalendarItemForBigReplacement = itemMapByDate[it.date]

                        if (it.middle && smallCalendarItemForBigReplacement != null) {
                            Timber.e("It seems that item after split overlap another window")
                        }

                        when {
                            it.beginning -> {
                                // When a big window starts on a small window's day, the small item
                                // is dropped and the big beginning item stays.
                                if (smallCalendarItemForBigReplacement != null) {
                                    bigCalendarItemsForRemoving.add(smallCalendarItemForBigReplacement)
                                }
                            }
                            it.ending -> {
                                if (smallCalendarItemForBigReplacement != null) {
                                    bigCalendarItemsForRemoving.add(it)
                                    // On a day that both ends a big window and holds a small
                                    // window, the small item takes the cell and is marked as
                                    // ending. The big window's ending item is dropped.
                                    bigCalendarItemsForAdding.add(smallCalendarItemForBigReplacement.copy(ending = true))
                                    // The link from the preceding big item is kept only when both
                                    // its goal and the small item's goal reach 100 percent.
                                    if (previousBigCalendarItem != null && (previousBigCalendarItem!!.goalPercent < 100 || smallCalendarItemForBigReplacement.goalPercent < 100)) {
                                        bigCalendarItemsForRemoving.add(previousBigCalendarItem!!)
                                        bigCalendarItemsForAdding.add(previousBigCalendarItem!!.copy(linkEnd = false))
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                        previousBigCalendarItem = it
                    }
                }
                // CalendarItem copies compare by value, so removeAll drops every equal item from
                // both lists. The replacements all go into the small list, and both lists are
                // merged after this.
                notMergedBigCalendarItems.removeAll(bigCalendarItemsForRemoving)
                smallCalendarItemsNotMerged.removeAll(bigCalendarItemsForRemoving)
                smallCalendarItemsNotMerged.addAll(bigCalendarItemsForAdding)
                bigCalendarItemsForRemoving.clear()
                bigCalendarItemsForAdding.clear()

                // The merged result is ordered by date only.
                val mergedCalendarItems = (smallCalendarItemsNotMerged + notMergedBigCalendarItems).sortedWith(WindowComparatorThird())

                downstream.emit(mergedCalendarItems)
            }
        }
    }



    class DateMapFlow(
        private val source: Flow<List<CalendarItem>>,
        private val viewModel: StatsViewModel,
    ) : Flow<StatsListItem.MonthCalendar> {

        class DateMapCollector(
            private val downstream: FlowCollector<StatsListItem.MonthCalendar>,
            private val flow: DateMapFlow,
        ) : FlowCollector<List<CalendarItem>> {
            override suspend fun emit(value: List<CalendarItem>) {
                // associateBy keeps the last item for each date. A stub from the gap filler that
                // shares a date with an earlier item replaces it in the map.
                downstream.emit(
                    StatsListItem.MonthCalendar(
                        value.associateBy { it.date },
                    ).apply {
                        // The month is read once for each upstream list. A change of month alone
                        // does not produce a new emission.
                        selectedMonth = flow.viewModel.yearMonthFlow.value
                    }
                )
            }
        }

        override suspend fun collect(
            collector: FlowCollector<StatsListItem.MonthCalendar>,
        ) {
            source.collect(DateMapCollector(collector, this))
        }
    }

    /**
     * The same instance is modified and returned, so any holder of an earlier reference to it also
     * sees the new isLoaded value.
     */
    class CheckedItemMapper {
        suspend operator fun invoke(
            item: StatsListItem.MonthCalendar,
            newItem: Boolean,
        ): StatsListItem.MonthCalendar = with(item) {
            // updates the given item in place and passes it on
            isLoaded = newItem
            this
        }
    }

    // CalendarItem gap filler
    class GapFillFlow(
        private val source: Flow<List<CalendarItem>>,
        private val viewModel: StatsViewModel,
    ) : Flow<List<CalendarItem>> {

        class GapFillCollector(
            private val downstream: FlowCollector<List<CalendarItem>>,
            private val flow: GapFillFlow,
        ) : FlowCollector<List<CalendarItem>> {
            override suspend fun emit(value: List<CalendarItem>) {
                fun addStubItems(list: List<CalendarItem>): List<CalendarItem> =
                    with(flow.viewModel) {
                        with(list) {
                            buildList {
                                // Only neighbouring pairs are compared, so gaps are found only
                                // when the incoming list is already ordered by date.
                                for (next in 1 until list.size) {
                                    val begin = list[next - 1]
                                    val end = list[next]
                                    // A gap is filled only when the earlier item has linkEnd, the
                                    // later one has linkStart, and at least one whole day lies
                                    // between them. For example, Jan 1 to Jan 4 gives 3 days
                                    // between, which adds stubs for Jan 2 and Jan 3. Adjacent days
                                    // give 1 and add nothing.
                                    if (begin.linkEnd && end.linkStart &&
                                        ChronoUnit.DAYS.between(begin.date, end.date) > 1
                                    ) {
                                        // one stub for every day strictly between two linked entries
                                        LocalDateRange(begin.date, end.date).forEach {
                                            // The range includes both endpoints, and they already
                                            // exist as real items.
                                            if (it != begin.date && it != end.date) {
                                                add(CalendarItem(it, 0, 0, 0, 0L, isStub = true))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                // The stubs go after the original items instead of being merged in by date, so the
                // result is in date order only if the consumer sorts it. An empty or single-item
                // list gets no stubs.
                downstream.emit(value + addStubItems(value))
            }
        }

        override suspend fun collect(
            collector: FlowCollector<List<CalendarItem>>,
        ) {
            source.collect(GapFillCollector(collector, this))
        }
    }

    class ObservedBooleanFlow(
        private val source: Flow<Boolean?>,
    ) : Flow<Boolean> {
        private class BooleanTypeToken : TypeToken<Boolean>()

        class ObservedBooleanCollector(
            private val downstream: FlowCollector<Boolean>,
            flow: ObservedBooleanFlow,
        ) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                // A null upstream value throws NullPointerException here and ends the collection.
                downstream.emit(value!!)
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(ObservedBooleanCollector(collector, this))
        }
    }

    class CanLeftFlow(
        private val source: Flow<Long?>,
    ) : Flow<Long> {

        class PassThroughCollector(
            private val downstream: FlowCollector<Long>,
            flow: CanLeftFlow,
        ) : FlowCollector<Long?> {
            override suspend fun emit(value: Long?) {
                // A null upstream value throws NullPointerException here and ends the collection.
                downstream.emit(value!!)
            }
        }

        override suspend fun collect(collector: FlowCollector<Long>) {
            source.collect(PassThroughCollector(collector, this))
        }
    }

    class ObservedLongFlow(
        private val source: Flow<Preferences>,
        private val key: PreferenceKey,
    ) : Flow<Long?> {

        class ObservedLongCollector(
            private val downstream: FlowCollector<Long?>,
            private val flow: ObservedLongFlow,
        ) : FlowCollector<Preferences> {

            private class ObservedLongTypeToken : TypeToken<Long>()

            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    flow.key.run {
                        when (this) {
                            is PreferenceKey.GenericKey -> value.b(key) ?: defaultValue
                            is PreferenceKey.StringKey -> Gson().run {
                                // A missing string or a JSON null gives the default. Only
                                // IllegalStateException is turned into the default here. Any other
                                // exception from reading or parsing propagates.
                                try {
                                    val json = value.b(key2) as String?
                                    if (json != null) fromJson<Long>(
                                        json,
                                        ObservedLongTypeToken().type,
                                    ) ?: defaultValue else defaultValue
                                } catch (e: IllegalStateException) {
                                    defaultValue
                                }
                            }
                            is PreferenceKey.StringSetKey -> value.b(key3)
                                ?: defaultValue3
                        }
                    } as? Long
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Long?>) {
            source.collect(ObservedLongCollector(collector, this))
        }
    }

    class CanLeftLongFlow(
        private val source: Flow<Preferences>,
        private val key: PreferenceKey,
    ) : Flow<Long?> {

        class CanLeftLongCollector(
            private val downstream: FlowCollector<Long?>,
            private val flow: CanLeftLongFlow,
        ) : FlowCollector<Preferences> {
            private class CanLeftLongTypeToken : TypeToken<Long>()

            override suspend fun emit(value: Preferences) {
                downstream.emit(
                    flow.key.run {
                        when (this) {
                            is PreferenceKey.GenericKey -> value.b(key) ?: defaultValue
                            is PreferenceKey.StringKey -> Gson().run {
                                try {
                                    val json = value.b(key2) as String?
                                    if (json != null) fromJson<Long>(
                                        json,
                                        CanLeftLongTypeToken().type,
                                    ) ?: defaultValue else defaultValue
                                } catch (e: IllegalStateException) {
                                    defaultValue
                                }
                            }
                            is PreferenceKey.StringSetKey -> value.b(key3)
                                ?: defaultValue3
                        }
                    } as? Long
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Long?>) {
            source.collect(CanLeftLongCollector(collector, this))
        }
    }
}

class WindowComparatorFirst : Comparator<CalendarItem> {
    override fun compare(o1: CalendarItem?, o2: CalendarItem?) : Int {
        // Only the date is compared, so items of the same day count as equal. A null argument
        // throws.
        return compareValues(o1!!.date, o2!!.date)
    }
}

class WindowComparatorSecond : Comparator<CalendarItem> {
    override fun compare(o1: CalendarItem?, o2: CalendarItem?) : Int {
        return compareValues(o1!!.date, o2!!.date)
    }
}

class WindowComparatorThird : Comparator<CalendarItem> {
    override fun compare(o1: CalendarItem?, o2: CalendarItem?) : Int {
        return compareValues(o1!!.date, o2!!.date)
    }
}

private infix fun Flow<Preferences>.ObserveSetting(key: PreferenceKey): Flow<Boolean?> = ObserveSettingFlow(
    this,
    key
)

private class ObserveSettingFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKey
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(ObserveSettingCollector(collector, key))
    }

    private class ObserveSettingCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val key: PreferenceKey
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val setting = when (this.key) {
                is PreferenceKey.GenericKey -> value.b(key.key) ?: key.defaultValue
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        // String keys hold JSON text, which is parsed into a Boolean. If the value
                        // is missing or parses to null, the key's default is used.
                        val jsonValue = value.b(key.key) as String?
                        if (jsonValue != null) {
                            gson.fromJson<Boolean>(
                                jsonValue,
                                BooleanTypeToken().type
                            ) ?: key.defaultValue
                        } else {
                            key.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        key.defaultValue
                    }
                }
                is PreferenceKey.StringSetKey -> value.b(key.key) ?: key.defaultValue
            }

            // Any setting that is not a Boolean, such as a string set or an unparsed raw value, is
            // emitted as null.
            downstream.emit(setting as? Boolean)
        }

        /**
         * The subclass lets Gson read the Boolean type argument at runtime.
         */
        private class BooleanTypeToken : TypeToken<Boolean>()
    }
}
