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
}
