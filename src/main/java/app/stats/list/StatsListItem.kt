/*
 * Sealed model of the stats screen rows plus the nested entries of the mood and day lists. Each
 * row's type number serves both as its adapter view type and as its DiffUtil identity. Fixed kinds
 * take constants 0 to 4, while meal quality, weekly mood and day list rows take a caller-supplied
 * id as type. Some rows also carry mutable display state set after construction.
 */
package app.stats.list

import app.data.repository.TimelineRepository
import app.fasting.journal.model.BodyStatus
import app.fasting.journal.model.Mood as MoodEntry
import app.notes.model.MealQuality
import app.stats.flow.StatsViewModel
import com.brivirel.fasting.data.model.StatsComposite
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * An id equal to one of the TYPE_ constants would make a row match a fixed kind in
 * StatsItemDiffCallback.
 */
sealed class StatsListItem(val type: Int) {

    class StreakSummary(val data: Pair<Int, Int>, val hasPremium: Boolean) :
        StatsListItem(TYPE_STREAK)

    class CompositeItem(val data: StatsComposite) :
        StatsListItem(TYPE_COMPOSITE)

    class BannerItem() : StatsListItem(TYPE_BANNER) {
        companion object {
            val EMPTY = BannerItem()
        }
    }

    class ChartItem(
        val hasPremium: Boolean,
        val chartData: List<TimelineRepository.WaterLogChartData>,
        val emptyHolders: List<TimelineRepository.WaterLogChartData>,
        val period: TimelineRepository.Period2,
        val canLeft: Boolean,
        val canRight: Boolean,
        val currentShowDate: LocalDate
    ) :
        StatsListItem(TYPE_CHART) {
        /**
         * Mutable view state that StatsItemDiffCallback never compares, so changing it alone
         * triggers no rebind.
         */
        var visibleBars = 8
        var isScrolled = true
        var isEnabled = true
    }

    /**
     * The id becomes the type, letting several such rows coexist with distinct identities.
     */
    class MealQualityItem(
        id: Int,
        val mealQuality: MealQuality,
        val selectedDay: LocalDate,
        val canLeft: Boolean,
        val canRight: Boolean
    ) :
        StatsListItem(id)

    class MonthCalendar(val data: Map<LocalDate, StatsViewModel.CalendarItem>) :
        StatsListItem(TYPE_CALENDAR) {
        companion object {
            /**
             * A single shared instance, so its selectedMonth is the month current when the
             * companion was first loaded, and any change to it is seen by every user.
             */
            val EMPTY =
                MonthCalendar(emptyMap()).apply { selectedMonth = YearMonth.from(LocalDate.now()) }
        }

        var isLoaded = false
        /**
         * Must be assigned before StatsItemDiffCallback compares calendars, or reading it throws.
         */
        lateinit var selectedMonth: YearMonth
    }

    class WeeklyMoods(
        id: Int,
        val items: List<ListItem>,
        val selectedDay: LocalDate,
        val canLeft: Boolean,
        val canRight: Boolean
    ) :
        StatsListItem(id) {
        /**
         * Evaluated once at construction and true only when the list holds exactly seven entries,
         * counting day and mood entries alike.
         */
        val isFullWeek = items.size == 7

        sealed class ListItem(val type: Int) {
            class WeekDay(val localDate: LocalDate) : ListItem(TYPE_WEEK_DAY)
            class Mood(val data: MoodEntry?, val count: Int) :
                ListItem(TYPE_MOOD)
        }
    }

    class DayList(
        id: Int,
        val items: List<DayEntry>,
        val selectedDay: LocalDate,
        val canLeft: Boolean,
        val canRight: Boolean,
    ) :
        StatsListItem(id) {
        /**
         * Evaluated once at construction from the list given.
         */
        val isEmpty = items.isEmpty()

        sealed class DayEntry(val type: Int) {
            // Both subclasses override this, so the default of 0 applies only to other subclasses.
            open val count: Int
                get() = 0

            class MealEntry(val data: BodyStatus, override val count: Int): DayEntry(TYPE_MEAL_ENTRY)

            class TextEntry(val data: String, override val count: Int) :
                DayEntry(TYPE_TEXT_ENTRY)
        }
    }

    companion object {
        const val TYPE_CALENDAR = 0
        const val TYPE_STREAK = 1
        const val TYPE_COMPOSITE = 2
        const val TYPE_BANNER = 3
        const val TYPE_CHART = 4

        /**
         * These reuse the values 0 and 1 but are only compared within their own nested list, not
         * against row types.
         */
        const val TYPE_WEEK_DAY = 0
        const val TYPE_MOOD = 1
        const val TYPE_MEAL_ENTRY = 0
        const val TYPE_TEXT_ENTRY = 1
    }
}
