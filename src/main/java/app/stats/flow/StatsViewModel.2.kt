package app.stats.flow

import app.data.preferences.PreferenceKey
import app.date.range.LocalDateRange
import app.stats.list.StatsListItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.temporal.ChronoUnit
import androidx.datastore.preferences.core.Preferences

class StatsViewModel {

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
