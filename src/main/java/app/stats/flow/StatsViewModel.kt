package app.stats.flow

import app.data.preferences.PreferenceKey
import app.date.range.LocalDateRange
import com.brivirel.fasting.data.model.WindowType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import timber.log.Timber
import kotlin.math.floor
import kotlin.math.roundToInt

class StatsViewModel {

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
