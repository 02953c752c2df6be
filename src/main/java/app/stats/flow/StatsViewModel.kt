/*
 * Builds the data behind a statistics screen by turning repository and preference flows into
 * LiveData sources. The sources are a month calendar, streak counts, a composite stats item, a
 * water chart, meal quality, weekly moods and weekly well-being, each also taking the premium
 * flag. MutableStateFlows hold the selected month, the chart period and its date, and the day,
 * week and month picked on the note cards; the card flows switch to a new repository query through
 * flatMapLatest when these change, and one MediatorLiveData registers every source. The calendar
 * path runs raw timeline days through hand-written Flow/FlowCollector pairs that drop canceled and
 * resting windows, link goal-reaching neighbours, split big windows into one CalendarItem per day
 * and merge overlaps, fill gaps between linked cells with stubs, and finally key the cells by
 * date. Several helpers read the first launch time from preferences to decide whether stepping to
 * an earlier period is allowed.
 */
package app.stats.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.brivirel.fasting.data.model.DigestStats
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flatMapLatest
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth
import app.data.preferences.PreferenceStore
import app.data.repository.TimelineRepository
import app.data.repository.WaterRepository
import app.data.repository.WeightRepository
import app.data.repository.WindowRepository
import app.challenges.atStartOfMonth
import app.challenges.atStartOfWeek
import app.challenges.getCurrentWeekRange
import app.fasting.onboarding.FastingManager
import app.notes.NotesRepository
import app.fasting.journal.model.Mood
import app.notes.model.DailyMoods
import app.stats.list.StatsListItem
import app.ui.util.SingleEventLiveData
import app.date.range.DateHelper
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

/**
 * Collaborators come in through the constructor. The flows below only start reading from them once
 * their LiveData, built with asLiveData or liveData, gains an active observer.
 */
class StatsViewModel(
    application: FastingApp,
    val timelineRepository: TimelineRepository,
    val windowRepository: WindowRepository,
    val weightRepository: WeightRepository,
    val fastingManager: FastingManager,
    val waterRepository: WaterRepository,
    val dataStore: PreferenceStore,
    val wdManager: WeeklyDigestManager,
    private val notesRepository: NotesRepository,
) :
    BaseViewModel(application) {
    var emitCount = 0
    /**
     * One calendar cell per date. beginning, middle and ending place a cell inside a multi-day
     * window, linkStart and linkEnd join it to the neighbouring cell, and isEmptyLinked marks a
     * stub added between two linked cells. fastingHours is the seconds divided by 3600 and
     * rounded, so 59400 s gives 16.5 and rounds to 17.
     */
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

    /**
     * Read on the IO dispatcher. asLiveData collects only while the LiveData has an active
     * observer.
     */
    val firstLaunchDate: LiveData<Long> = dataStore.observe(
        dataStore.keys.firstLaunchDate
    ).flowOn(Dispatchers.IO).asLiveData()

    /**
     * Dates are posted to this SingleEventLiveData, and the same object is handed out as
     * showAddWindowDialog, typed as plain LiveData so observers cannot post to it.
     */
    val selectedDateSource = SingleEventLiveData<LocalDate>()
    val showAddWindowDialog: LiveData<LocalDate> = selectedDateSource


    /**
     * This is the calendar's selected month. A new value makes canLeftFlow query that month's days
     * again, and flatMapLatest cancels the query for the previous month.
     */
    val yearMonthFlow = MutableStateFlow(YearMonth.from(LocalDate.now()))
    /**
     * Holds the chart period and the date it is anchored to. DateRangeFlow observes it, while
     * waterSource reads its current value whenever it builds a chart item.
     */
    val periodFlow =
        MutableStateFlow(TimelineRepository.Period2.DAILY to LocalDate.now())
    /**
     * These are the pick dates for the meal-quality, weekly-mood and well-being cards. Each card's
     * flatMapLatest starts a fresh repository query when its date changes.
     */
    val dayFlow =
        MutableStateFlow(LocalDate.now())
    val weekFlow =
        MutableStateFlow(LocalDate.now())
    val monthFlow =
        MutableStateFlow(LocalDate.now())

    /**
     * Emits null while the digest flow gives no range; otherwise it emits the range's start and
     * end together with the premium flag. combine emits only after both inputs have produced a
     * value, and then again whenever either one changes.
     */
    val calendarRange: LiveData<Triple<LocalDate, LocalDate, Boolean>?> =
        wdManager.showWeeklyDigestFlow
            .combine(
                dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)
            ) { range, isPremium ->
                range?.let { (start, end) -> Triple(start, end, isPremium) }
            }.asLiveData()

    /**
     * True exactly when calendarRange currently holds a range.
     */
    val showWeeklyDigest: LiveData<Boolean> = calendarRange.map { it != null }

    /**
     * Each call returns a new LiveData whose block runs once it is observed. The premium flag is
     * read a single time with first(), so later premium changes do not reach this LiveData.
     */
    fun forceShowDigest(): LiveData<Triple<LocalDate, LocalDate, Boolean>?> = liveData {
        wdManager.forceShowDigestCoroutine { emit(it.forceShowDigestWithPremStatus(dataStore.get(dataStore.keys.premium).first())) }
    }

    /**
     * The work runs in a coroutine launched here and returns nothing directly; its result can only
     * come back through callback.
     */
    fun getDigest(startDate: LocalDate, endDate: LocalDate, callback: (DigestStats) -> Unit) {
        launch { GetDigestCoroutine(this@StatsViewModel, endDate, startDate, callback)(this) }
    }

    /**
     * This is a suspend function, so the caller needs a coroutine. It forwards all three arguments
     * unchanged.
     */
    suspend fun addWindow(startDateTime: LocalDateTime, endDateTime: LocalDateTime, duration: Float) =
        addWindowCoroutine(startDateTime, endDateTime, duration)

    /**
     * Launches the marking and returns at once, without waiting for it to finish.
     */
    fun markWeeklyDigestShowed() {
        launch { MarkWeeklyDigestShowed(this@StatsViewModel).markShowed() }
    }

    suspend fun selectByFromDate(date: LocalDate) = DateClickCoroutine(this, date).run()

    /**
     * Each of these handlers builds a new relay object per call and invokes it with the arguments;
     * any state change happens inside those relays.
     */
    fun onMonthChanged(yearMonth: YearMonth) = MonthChangedRelay(this)(yearMonth)

    fun onWaterPeriodChanged(period: TimelineRepository.Period2, date: LocalDate) = WaterPeriodChangedRelay(this)(period, date)

    fun onNoteFamilyDateChanged(type: Int, date: LocalDate) = NoteFamilyDateChangedRelay(this)(type, date)

    /**
     * Uses the same pattern as selectedDateSource: the events are posted here and observers see
     * the read-only navigation property.
     */
    val navigationEvent = SingleEventLiveData<androidx.navigation.NavDirections>()
    val navigation: LiveData<androidx.navigation.NavDirections> = navigationEvent

    /**
     * This is the chart card. Each DateRangeFlow emission is paired with the premium flag and
     * turned into a ChartItem, which is then passed through the water goal and the unit setting in
     * that order. Every stage emits again when any of its inputs changes.
     */
    val waterSource: LiveData<StatsListItem.ChartItem> =
        DateRangeFlow(periodFlow, this).flowOn(Dispatchers.IO)
            .combine(dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)) { data, isPremium ->
                val period = periodFlow.value.first
                // Period and date come from periodFlow's value at the moment of combining, not
                // from the DateRangeFlow emission itself.
                val date = periodFlow.value.second
                val days = timelineRepository.getChartData(period, date)
                // navigation is judged by the day in the middle of the shown range
                val middleDate = days[days.size / 2].startDate
                // The two booleans say whether an earlier or later period can be opened from the
                // middle day.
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
            .combine(dataStore.get(dataStore.keys.waterCupNeeded).flowOn(Dispatchers.IO)) { item, waterGoal ->
                WaterItemCombiner()(item, waterGoal)
            }.combine(dataStore.get(dataStore.keys.waterUnitMl).flowOn(Dispatchers.IO)) { item, unitMl ->
                WaterSourceCombinerD()(item, unitMl)
            }.asLiveData()

    /**
     * This is the meal-quality card. It switches to a new repository flow per picked day and
     * re-emits when the premium flag changes.
     */
    val mealQualitySource: LiveData<StatsListItem.MealQualityItem> =
        dayFlow.flatMapLatest { date ->
            notesRepository.mealQualityFlow(date)
        }.combine(dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)) { mealQuality, isPremium ->
            val hasPrevious = mealQuality.pickDate.canLeft(TimelineRepository.Period2.DAILY)
            val hasNext = canRight(mealQuality.pickDate, TimelineRepository.Period2.DAILY)
            // list view type depends on the flag
            StatsListItem.MealQualityItem(
                if (isPremium) 5 else 6,
                mealQuality,
                mealQuality.pickDate,
                hasPrevious,
                hasNext
            )
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * This is the mood grid. Header cells are the days of the pick date's week, followed by mood
     * cells laid out row by row. Where a day has no mood in a row, it gets Mood(null, 0), so every
     * row holds one cell per day.
     */
    val weeklyMoodsSource: LiveData<StatsListItem.WeeklyMoods> =
        weekFlow.flatMapLatest { date ->
            notesRepository.moodNotesWeekFlow(date)
        }.combine(dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)) { weekMoods, isPremium ->
            val hasPrevious = weekMoods.pickDate.canLeft(TimelineRepository.Period2.DAILY)
            val hasNext = canRight(weekMoods.pickDate, TimelineRepository.Period2.DAILY)
            val viewType = if (isPremium) 7 else 8
            val dateCells = weekMoods.pickDate.getCurrentWeekRange()
                .map { it }
                .map { StatsListItem.WeeklyMoods.ListItem.WeekDay(it) }
            val moodCells = moodsByRow(weekMoods.moods).map {
                if (it != null) {
                    StatsListItem.WeeklyMoods.ListItem.Mood(it.first, it.second)
                } else {
                    StatsListItem.WeeklyMoods.ListItem.Mood(null, 0)
                }
            }
            StatsListItem.WeeklyMoods(
                viewType,
                dateCells + moodCells,
                weekMoods.pickDate,
                hasPrevious,
                hasNext
            )
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * This is the well-being card. It counts how often each feeling code and each custom note text
     * occur in the items returned for the picked date.
     */
    val wellBeingSource: LiveData<StatsListItem.DayList> =
        monthFlow.flatMapLatest { date ->
            notesRepository.wellBeingWeeklyFlow(date)
        }.combine(dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)) { wellBeing, isPremium ->
            val hasPrevious = wellBeing.pickDate.canLeft(TimelineRepository.Period2.DAILY)
            val hasNext = canRight(wellBeing.pickDate, TimelineRepository.Period2.DAILY)
            val viewType = if (isPremium) 9 else 10
            // occurrences of each feeling during the week
            val feelings = wellBeing.items.map { it.ids }.flatten()
                .groupBy { it.code }
                .values.map { StatsListItem.DayList.DayEntry.MealEntry(it[0], it.size) }
            // occurrences of each non-blank note during the week
            val notes = wellBeing.items.filter { !it.custom.isNullOrBlank() }
                .map { it.custom }
                .groupBy { it }
                .map { (note, items) -> StatsListItem.DayList.DayEntry.TextEntry(note!!, items.size) }
            // Feelings are listed first, then notes, each group in first-seen order. The note!!
            // above holds because null and blank notes were filtered out.
            StatsListItem.DayList(viewType, feelings + notes, wellBeing.pickDate, hasPrevious, hasNext)
        }.flowOn(Dispatchers.IO).asLiveData()

    /**
     * This is the composite stats item, built by StatsCompositeFlow from the window DAO's stats
     * stream. It is not combined with the premium flag.
     */
    val streakSource: LiveData<StatsListItem.CompositeItem> =
        StatsCompositeFlow(windowRepository.windowDao.observeStats())
            .flowOn(Dispatchers.IO)
            .asLiveData()

    /**
     * This is the streak summary card, despite its name. flatMapMerge starts a new inner
     * collection for each first-launch value without cancelling the earlier ones.
     */
    val calendarSource: LiveData<StatsListItem.StreakSummary> =
        dataStore.get(dataStore.keys.firstLaunchDate).flowOn(Dispatchers.IO)
            .flatMapMerge { firstLaunchTime ->
                val firstLaunchLocalDate = DateHelper.millisToDateTime(
                    firstLaunchTime
                ).toLocalDate()
                // Both streaks are counted again whenever the windows since the first launch day
                // change or the premium flag changes.
                windowRepository.windowDao.observeWindowsFrom(firstLaunchLocalDate)
                    .combine(
                        dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)
                    ) { item, isPremium ->
                        StatsListItem.StreakSummary(countStreaks(item), isPremium)
                    }
            }
            .asLiveData()

    /**
     * This is the month calendar card, despite its name. The order of steps matters: canceled and
     * resting windows go first so they cannot bridge a streak. Links are set before splitting,
     * because the split copies linkLeft and linkRight into the per-day cells. Gaps are filled on
     * the split cells, and the result is keyed by date last.
     */
    val canLeftFlow: LiveData<StatsListItem.MonthCalendar> =
        DateMapFlow(GapFillFlow(yearMonthFlow.flatMapLatest {
            // The query receives the first day of the selected month, both as a start-of-day time
            // and as a date.
            FastingWindowFlow(timelineRepository.dao.observeCalendarDays(it.atDay(1).atStartOfDay(), it.atDay(1)))
        }
            .filterCanceledWindows()
            .mapHistory()
            .splitWindows(), this), this)
            .flowOn(Dispatchers.IO)
            .combine(dataStore.get(dataStore.keys.premium).flowOn(Dispatchers.IO)) { days, isPremium ->
                CheckedItemMapper()(days, isPremium)
            }.asLiveData()


    /**
     * Each source is attached with its own observer object, built from this mediator and the view
     * model. The mediator only collects its sources while it is observed itself.
     */
    val statsItems = MediatorLiveData<List<StatsListItem>>().apply {
        addSource(canLeftFlow, ProfileObserver(this, this@StatsViewModel))
        addSource(calendarSource, FocusObserver(this, this@StatsViewModel))
        addSource(streakSource, SettingsObserver(this, this@StatsViewModel))
        addSource(waterSource, GoalObserver(this, this@StatsViewModel))
        addSource(mealQualitySource, HistoryObserver(this, this@StatsViewModel))
        addSource(weeklyMoodsSource, TimerObserver(this, this@StatsViewModel))
        addSource(wellBeingSource, StatsCombineObserver(this, this@StatsViewModel))
    }


    /**
     * Checks whether an earlier period exists since first launch, judged one step coarser than the
     * period: daily by week start, weekly by month start, monthly by year. The first launch time
     * is read from preferences on every call.
     */
    private suspend fun LocalDate.canLeft(
        period: TimelineRepository.Period2
    ): Boolean {
        val firstLaunchDate = DateHelper.millisToDateTime(
            dataStore.get(dataStore.keys.firstLaunchDate).flowOn(Dispatchers.IO).first()
        ).toLocalDate()

        return (when (period) {
            // A date in the week after the first launch week gives true, while a date in the first
            // launch week itself gives false.
            TimelineRepository.Period2.DAILY -> atStartOfWeek() > firstLaunchDate.atStartOfWeek()
            TimelineRepository.Period2.WEEKLY -> atStartOfMonth() > firstLaunchDate.atStartOfMonth()
            // If first launch was in year Y, a date in Y gives false and a date in Y+1 gives true.
            TimelineRepository.Period2.MONTHLY -> year > firstLaunchDate.year
        })
    }

    /**
     * This mirrors canLeft but compares against today. For example, with WEEKLY a date in the
     * current month gives false, so no later month is offered.
     */
    private fun canRight(
        date: LocalDate,
        period: TimelineRepository.Period2
    ): Boolean {
        val now = LocalDate.now()
        return (when (period) {
            TimelineRepository.Period2.DAILY -> date.atStartOfWeek() < now.atStartOfWeek()
            TimelineRepository.Period2.WEEKLY -> date.atStartOfMonth() < now.atStartOfMonth()
            TimelineRepository.Period2.MONTHLY -> date.year < now.year
        })
    }

    // returns the current streak and the longest streak of windows that reached the goal
    private fun countStreaks(windows: List<WindowEntity>): Pair<Int, Int> {
        // The default (0, 0) is returned for an empty list and for a single window that did not
        // reach the goal. The result pairs the current streak with the best streak.
        var streaks = 0 to 0
        val size = windows.size
        // Only a goalPercent of exactly 1.0f counts as reaching the goal; 0.99f breaks a streak.
        val firstCompleted = size > 0 && windows[0].goalPercent == 1.0f
        if (size > 1) {
            val secondCompleted = windows[1].goalPercent == 1.0f
            // The count starts at 1 when either of the first two windows reached the goal.
            var current = if (!firstCompleted && !secondCompleted) 0 else 1
            var last = 0
            var longest = 0
            // Each pair of neighbours that both reached the goal adds one. Trace for goals
            // 1,1,0,1,1,1: current becomes 2 and is recorded as longest=2 at the break. It
            // restarts at 1, then climbs to 3 at the final index, where last=3. The result is
            // current 3 and best 3.
            for (i in 1 until size) {
                if (windows[i - 1].goalPercent == 1.0f && windows[i].goalPercent == 1.0f) {
                    current++
                    if (i == size - 1) {
                        // A run that reaches the end of the list is kept in last.
                        last = current
                    }
                } else {
                    // When a run breaks, the best run so far is updated, the run is saved in last,
                    // and counting restarts at 1.
                    if (longest < current) {
                        longest = current
                    }
                    last = current
                    current = 1
                }
            }
            // If the loop ended outside a run (current still 1), or a run was saved in last, the
            // current streak is taken from last.
            if (current <= 1 || last != 0) {
                current = last
            }
            val best = if (longest < current) current else longest
            // A final window of type CANCELED sets the current streak to 0 but leaves the best
            // streak unchanged.
            streaks = (if (windows.last().windowType != WindowType.CANCELED) current else 0) to best
        } else if (size == 1 && firstCompleted) {
            streaks = 1 to 1
        }
        return streaks
    }

    // lays the distinct moods of each day out row by row, with how often each mood was noted that day
    private fun moodsByRow(days: List<DailyMoods>): List<Pair<Mood, Int>?> {
        // With no days, there is no grid, so no cells are returned.
        if (days.isEmpty()) {
            return emptyList()
        }
        val rows = ArrayList<Pair<Mood, Int>?>()
        // The row count is the largest number of distinct moods on any one day. Example: day one
        // has a, a, b and day two has c. That gives 2 rows: (a,2),(c,1) in the first and
        // (b,1),null in the second.
        val rowCount = days.maxOf { it.moodIds.distinct().size }
        for (row in 0 until rowCount) {
            for (day in days) {
                val distinct = day.moodIds.distinct()
                rows.add(
                    distinct.getOrNull(row)?.let { mood ->
                        mood to day.moodIds.count { it.code == mood.code }
                    }
                )
            }
        }
        return rows
    }

    // links neighbouring days that both reached the goal, from the first launch date on
    private suspend fun linkItemsStreaks(preparedForLinking: List<TimelineDayItem>): List<TimelineDayItem> {
        // Sets link flags on the given items in place and returns the same list. Neighbours are
        // list neighbours, not necessarily consecutive dates.
        val size = preparedForLinking.size
        if (size <= 1) {
            return preparedForLinking
        }
        for (i in 1 until size) {
            val previous = i - 1
            // Both items must have a windowGoal of exactly 1.0f, and the later item must not be
            // dated today. Because of this, today's cell is never linked to the day before.
            if (preparedForLinking[previous].windowGoal == 1.0f &&
                preparedForLinking[i].windowGoal == 1.0f &&
                preparedForLinking[i].timelineDate != LocalDate.now()
            ) {
                val date = preparedForLinking[previous].timelineDate
                // The first launch time is read again for every qualifying pair. Pairs whose
                // earlier item falls before the first launch date stay unlinked.
                if (!date.isBefore(
                        DateHelper.millisToDateTime(
                            dataStore.get(dataStore.keys.firstLaunchDate).flowOn(Dispatchers.IO).first()
                        ).toLocalDate()
                    )
                ) {
                    // The earlier item links to the right and the later one to the left.
                    // SplitWindowsFlow later copies these flags into per-day cells.
                    preparedForLinking[i - 1].linkRight = true
                    preparedForLinking[i].linkLeft = true
                }
            }
        }
        return preparedForLinking
    }

    /**
     * listOfNotNull keeps the argument order and drops null sources, so the positions of later
     * items shift while earlier sources are missing.
     */
    companion object {
        /**
         * The advanced-stats header (BannerItem.EMPTY) always stands fourth; sources that have not
         * emitted yet are left out.
         */
        fun combineItems(
            viewModel: StatsViewModel,
            calendar: StatsListItem.MonthCalendar?,
            streakSummary: StatsListItem.StreakSummary?,
            composite: StatsListItem.CompositeItem?,
            chart: StatsListItem.ChartItem?,
            mealQuality: StatsListItem.MealQualityItem?,
            weeklyMoods: StatsListItem.WeeklyMoods?,
            wellBeing: StatsListItem.DayList?
        ) = listOfNotNull(calendar, streakSummary, composite, StatsListItem.BannerItem.EMPTY, chart, mealQuality, weeklyMoods, wellBeing)
    }


    /**
     * Each value is unwrapped with !!, so a null from upstream ends collection with a
     * NullPointerException.
     */
    private fun Flow<Int?>.observeNotNull() : Flow<Int> = ObserveNotNullFlow(this)

    private class ObserveNotNullFlow(private val upstream: Flow<Int?>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(ObserveNotNullCollector(collector))
        }

        private class ObserveNotNullCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int?> {
            override suspend fun emit(value: Int?) {
                downstream.emit(value!!)
            }
        }
    }

    /**
     * Removes both CANCELED and RESTING items from every emitted list, so they never take part in
     * linking or splitting.
     */
    private fun Flow<List<TimelineDayItem>>.filterCanceledWindows() : Flow<List<TimelineDayItem>> = FilterCanceledFlow(this)

    private class FilterCanceledFlow(private val upstream: Flow<List<TimelineDayItem>>) : Flow<List<TimelineDayItem>> {
        override suspend fun collect(collector: FlowCollector<List<TimelineDayItem>>) {
            upstream.collect(FilterCanceledCollector(collector))
        }

        private class FilterCanceledCollector(private val downstream: FlowCollector<List<TimelineDayItem>>) : FlowCollector<List<TimelineDayItem>> {
            override suspend fun emit(value: List<TimelineDayItem>) {
                val timelineDayItemsWithoutCanceledWindows = value.filter {
                    it.windowType != WindowType.CANCELED && it.windowType != WindowType.RESTING
                }
                downstream.emit(timelineDayItemsWithoutCanceledWindows)
            }
        }
    }

    /**
     * Passes each list through linkItemsStreaks, so the downstream receives the same list objects
     * with their link flags set.
     */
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
                downstream.emit(viewModel.linkItemsStreaks(historyItems))
            }
        }
    }

    /**
     * Turns timeline days into calendar cells. Big windows become one cell per date, a day where
     * one big window ends and another begins is merged into one cell, and small windows on a big
     * window's first or last day are reconciled.
     */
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
                // Only items flagged isBigFasting are split; every other item becomes a single
                // cell further down.
                val bigWindowItems = value.filter { it.isBigFasting }
                bigWindowItems.forEach { window ->
                    Timber.d("Splitting $window")
                    val bigCalendarItems = mutableListOf<CalendarItem>()
                    // A window linked on either side carries the link through all of its inner
                    // edges.
                    val isLinked = window.linkLeft || window.linkRight
                    val windowStartDate = window.windowStart.toLocalDate()
                    val windowEndDate = window.windowEnd.toLocalDate()

                    // If start and end share a date, the when below matches windowStartDate first,
                    // so that date becomes a beginning cell.
                    if (windowStartDate == windowEndDate) {
                        Timber.e("error in splitting dates for window " + window.windowId + ", something went wrong")
                    }

                    for (date in LocalDateRange(windowStartDate, windowEndDate)) {
                        when (date) {
                            // The first day carries the fasting time and the notes flag.
                            // goalPercent is fixed at 100, and linkEnd joins it to the next day
                            // when the window is linked at all.
                            windowStartDate -> {
                                bigCalendarItems.add(
                                    CalendarItem(
                                        date = date, goalPercent = 100,
                                        fastingSeconds = window.fastingInSeconds,
                                        fastingHours = (window.fastingInSeconds / 3600f).roundToInt(),
                                        windowId = window.windowId, hasNotes = window.hasNotes,
                                        beginning = true, ending = false, middle = false, linkEnd = isLinked,
                                        linkStart = window.linkLeft, isEmptyLinked = false
                                    )
                                )
                            }
                            // The last day shows the real goal: a windowGoal of 0.75 gives
                            // floor(75.0), which is 75. Its outer link follows linkRight.
                            windowEndDate -> {
                                bigCalendarItems.add(
                                    CalendarItem(
                                        date = date, goalPercent = floor(window.windowGoal * 100).roundToInt(),
                                        fastingSeconds = 0, fastingHours = 0,
                                        windowId = window.windowId, hasNotes = false,
                                        beginning = false, ending = true, middle = false, linkEnd = window.linkRight,
                                        linkStart = isLinked, isEmptyLinked = false
                                    )
                                )
                            }
                            else -> {
                                // Middle days show 100 percent and are linked on both sides when
                                // the window is linked.
                                bigCalendarItems.add(
                                    CalendarItem(
                                        date = date, goalPercent = 100,
                                        fastingSeconds = 0, fastingHours = 0,
                                        windowId = window.windowId, hasNotes = false,
                                        beginning = false, ending = false, middle = true, linkEnd = isLinked,
                                        linkStart = isLinked, isEmptyLinked = false
                                    )
                                )
                            }
                        }
                    }
                    notMergedBigCalendarItems.addAll(bigCalendarItems)
                }
                // When one big window ends on the day another begins, both cells share a date and
                // sit next to each other after sorting. They are replaced by the beginning cell,
                // which is also marked as ending.
                if (notMergedBigCalendarItems.size > 1) {
                    notMergedBigCalendarItems.sortWith(WindowComparatorFirst())

                    val calendarItemSize = notMergedBigCalendarItems.size
                    var calendarItemPosition = 0
                    // Each cell is compared with the one after it, stepping one position at a
                    // time. A same-date pair qualifies only when the left cell is ending and the
                    // right one is beginning; any other same-date pair is only logged.
                    while (calendarItemPosition < calendarItemSize) {
                        val previousCalendarInList = calendarItemPosition + 1
                        if (previousCalendarInList < notMergedBigCalendarItems.size) {
                            val leftCalendarItem = notMergedBigCalendarItems[calendarItemPosition]
                            val rightCalendarItem = notMergedBigCalendarItems[previousCalendarInList]
                            if (leftCalendarItem.date == rightCalendarItem.date) {
                                if (leftCalendarItem.ending && rightCalendarItem.beginning) {
                                    bigCalendarItemsForRemoving.add(leftCalendarItem)
                                    bigCalendarItemsForRemoving.add(rightCalendarItem)
                                    bigCalendarItemsForAdding.add(rightCalendarItem.copy(ending = true))

                                    // If the next window does not link to the left, the cell
                                    // before the pair loses linkEnd, so the strip stops before the
                                    // merged day.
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

                    // removeAll compares by data-class equality, so every cell equal to a listed
                    // one is removed.
                    notMergedBigCalendarItems.removeAll(bigCalendarItemsForRemoving)
                    notMergedBigCalendarItems.addAll(bigCalendarItemsForAdding)
                    if (notMergedBigCalendarItems.size > 1) {
                        notMergedBigCalendarItems.sortWith(WindowComparatorSecond())
                    }

                    // The lists are emptied so the small-window pass below can reuse them.
                    bigCalendarItemsForRemoving.clear()
                    bigCalendarItemsForAdding.clear()
                }

                val smallCalendarItemsNotMerged = mutableListOf<CalendarItem>()

                // In the positional arguments, linkStart takes linkLeft and linkEnd takes
                // linkRight. goalPercent is floor(windowGoal * 100).
                value.filter { !it.isBigFasting }.mapTo(smallCalendarItemsNotMerged) {
                    CalendarItem(
                        it.timelineDate, floor(it.windowGoal * 100).roundToInt(), it.fastingInSeconds,
                        (it.fastingInSeconds / 3600f).roundToInt(), it.windowId, it.hasNotes, false, false,
                        false, it.linkLeft, it.linkRight, false
                    )
                }

                // замена маленьких окон которые перекрываются большими и все с этим связанное
                val itemMapByDate = smallCalendarItemsNotMerged.associateBy { it.date }
                // The date map keeps only the last small cell per date. Big cells are visited in
                // date order: on a beginning day the small cell is dropped, and on an ending day
                // the big cell is replaced by the small cell marked as ending.
                run {
                    var previousBigCalendarItem: CalendarItem? = null
                    notMergedBigCalendarItems.forEach {
                        val smallCalendarItemForBigReplacement = itemMapByDate[it.date]

                        if (it.middle && smallCalendarItemForBigReplacement != null) {
                            Timber.e("It seems that item after split overlap another window")
                        }

                        when {
                            it.beginning -> {
                                if (smallCalendarItemForBigReplacement != null) {
                                    bigCalendarItemsForRemoving.add(smallCalendarItemForBigReplacement)
                                }
                            }
                            it.ending -> {
                                if (smallCalendarItemForBigReplacement != null) {
                                    bigCalendarItemsForRemoving.add(it)
                                    bigCalendarItemsForAdding.add(smallCalendarItemForBigReplacement.copy(ending = true))
                                    // If either the previous big cell or the replacing small cell
                                    // is below 100 percent, the previous big cell loses linkEnd.
                                    if (previousBigCalendarItem != null && (previousBigCalendarItem!!.goalPercent < 100 || smallCalendarItemForBigReplacement.goalPercent < 100)) {
                                        bigCalendarItemsForRemoving.add(previousBigCalendarItem!!)
                                        bigCalendarItemsForAdding.add(previousBigCalendarItem!!.copy(linkEnd = false))
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                        // This tracks the last big cell visited, whatever its kind.
                        previousBigCalendarItem = it
                    }
                }
                // The removal list holds both big and small cells, so it is applied to both lists.
                // All replacements join the small list, since the final sort restores date order.
                notMergedBigCalendarItems.removeAll(bigCalendarItemsForRemoving)
                smallCalendarItemsNotMerged.removeAll(bigCalendarItemsForRemoving)
                smallCalendarItemsNotMerged.addAll(bigCalendarItemsForAdding)
                bigCalendarItemsForRemoving.clear()
                bigCalendarItemsForAdding.clear()

                // Sorted by date only. sortedWith is stable, so on equal dates the small cells
                // come before the big ones.
                val mergedCalendarItems = (smallCalendarItemsNotMerged + notMergedBigCalendarItems).sortedWith(WindowComparatorThird())

                downstream.emit(mergedCalendarItems)
            }
        }
    }



    /**
     * Turns the list of cells into a MonthCalendar keyed by date. associateBy keeps the later cell
     * when two share a date.
     */
    class DateMapFlow(
        private val source: Flow<List<CalendarItem>>,
        private val viewModel: StatsViewModel,
    ) : Flow<StatsListItem.MonthCalendar> {

        class DateMapCollector(
            private val downstream: FlowCollector<StatsListItem.MonthCalendar>,
            private val flow: DateMapFlow,
        ) : FlowCollector<List<CalendarItem>> {
            override suspend fun emit(value: List<CalendarItem>) {
                downstream.emit(
                    StatsListItem.MonthCalendar(
                        value.associateBy { it.date },
                    ).apply {
                        // The month label is read from yearMonthFlow when the cells arrive, not
                        // taken from the query that produced them.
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
     * The same MonthCalendar instance is emitted again whenever the boolean input changes.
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

        /**
         * Adds stub cells between list neighbours that are linked to each other but more than one
         * day apart.
         */
        class GapFillCollector(
            private val downstream: FlowCollector<List<CalendarItem>>,
            private val flow: GapFillFlow,
        ) : FlowCollector<List<CalendarItem>> {
            override suspend fun emit(value: List<CalendarItem>) {
                fun addStubItems(list: List<CalendarItem>): List<CalendarItem> =
                    with(flow.viewModel) {
                        with(list) {
                            buildList {
                                for (next in 1 until list.size) {
                                    val begin = list[next - 1]
                                    val end = list[next]
                                    // Example: a cell on day 10 with linkEnd, followed by a cell
                                    // on day 13 with linkStart. DAYS.between gives 3, which is
                                    // more than 1, so stubs are added for days 11 and 12.
                                    if (begin.linkEnd && end.linkStart &&
                                        ChronoUnit.DAYS.between(begin.date, end.date) > 1
                                    ) {
                                        // one stub for every day strictly between two linked entries
                                        LocalDateRange(begin.date, end.date).forEach {
                                            if (it != begin.date && it != end.date) {
                                                add(CalendarItem(it, 0, 0, 0, 0L, isEmptyLinked = true))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                // Stubs are appended after the original cells, not sorted into place; DateMapFlow
                // keys everything by date afterwards.
                downstream.emit(value + addStubItems(value))
            }
        }

        override suspend fun collect(
            collector: FlowCollector<List<CalendarItem>>,
        ) {
            source.collect(GapFillCollector(collector, this))
        }
    }

    /**
     * Unwraps each Boolean with !!, so a null from upstream ends collection with a
     * NullPointerException.
     */
    class ObservedBooleanFlow(
        private val source: Flow<Boolean?>,
    ) : Flow<Boolean> {
        private class BooleanTypeToken : TypeToken<Boolean>()

        class ObservedBooleanCollector(
            private val downstream: FlowCollector<Boolean>,
            flow: ObservedBooleanFlow,
        ) : FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?) {
                downstream.emit(value!!)
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(ObservedBooleanCollector(collector, this))
        }
    }

    /**
     * Despite its name, this only passes Long values through, unwrapping each one with !!.
     */
    class CanLeftFlow(
        private val source: Flow<Long?>,
    ) : Flow<Long> {

        class PassThroughCollector(
            private val downstream: FlowCollector<Long>,
            flow: CanLeftFlow,
        ) : FlowCollector<Long?> {
            override suspend fun emit(value: Long?) {
                downstream.emit(value!!)
            }
        }

        override suspend fun collect(collector: FlowCollector<Long>) {
            source.collect(PassThroughCollector(collector, this))
        }
    }

    /**
     * Reads one key from each Preferences snapshot. A GenericKey value is used directly, falling
     * back to its default. A StringKey holds JSON that Gson parses into a Long, falling back to
     * the default on null or IllegalStateException. A StringSetKey yields its set. Any result that
     * is not a Long becomes null through as? Long.
     */
    class ObservedLongFlow(
        private val source: Flow<Preferences>,
        private val key: PreferenceKey<*>,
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
                            is PreferenceKey.GenericKey<*> -> value[key] ?: defaultValue
                            is PreferenceKey.StringKey<*> -> Gson().run {
                                try {
                                    val json = value[key2] as String?
                                    if (json != null) fromJson<Long>(
                                        json,
                                        ObservedLongTypeToken().type,
                                    ) ?: defaultValue else defaultValue
                                } catch (e: IllegalStateException) {
                                    defaultValue
                                }
                            }
                            is PreferenceKey.StringSetKey -> value[key3]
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

    /**
     * Decodes keys exactly as ObservedLongFlow does, using its own type token.
     */
    class CanLeftLongFlow(
        private val source: Flow<Preferences>,
        private val key: PreferenceKey<*>,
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
                            is PreferenceKey.GenericKey<*> -> value[key] ?: defaultValue
                            is PreferenceKey.StringKey<*> -> Gson().run {
                                try {
                                    val json = value[key2] as String?
                                    if (json != null) fromJson<Long>(
                                        json,
                                        CanLeftLongTypeToken().type,
                                    ) ?: defaultValue else defaultValue
                                } catch (e: IllegalStateException) {
                                    defaultValue
                                }
                            }
                            is PreferenceKey.StringSetKey -> value[key3]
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

/**
 * Each of the three comparators orders cells by date alone. Equal dates compare as 0, so stable
 * sorts keep their existing order, and a null item throws on !!.
 */
class WindowComparatorFirst : Comparator<CalendarItem> {
    override fun compare(o1: CalendarItem?, o2: CalendarItem?) : Int {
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

/**
 * Decodes a preference key the same way as ObservedLongFlow, but as a Boolean. A stored value that
 * is not a Boolean is emitted as null.
 */
private infix fun Flow<Preferences>.ObserveSetting(key: PreferenceKey<*>): Flow<Boolean?> = ObserveSettingFlow(
    this,
    key
)

private class ObserveSettingFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKey<*>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(ObserveSettingCollector(collector, key))
    }

    private class ObserveSettingCollector(
        private val downstream: FlowCollector<Boolean?>,
        private val key: PreferenceKey<*>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val setting = when (this.key) {
                is PreferenceKey.GenericKey<*> -> value[key.key] ?: key.defaultValue
                is PreferenceKey.StringKey<*> -> {
                    val gson = Gson()
                    try {
                        val jsonValue = value[key.key2] as String?
                        if (jsonValue != null) {
                            // A JSON value that parses to null falls back to the key's default.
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
                is PreferenceKey.StringSetKey -> value[key.key3] ?: key.defaultValue3
            }

            // as? Boolean turns a set or a non-Boolean default into null rather than throwing.
            downstream.emit(setting as? Boolean)
        }

        private class BooleanTypeToken : TypeToken<Boolean>()
    }
}
