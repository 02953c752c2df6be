/*
 * Supplies the weight view model's small helpers: a flow adapter that drops nullability, a value
 * pairer, two ascending sort orders, and date formats whose patterns come from string resources.
 * The helpers share no state with one another.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.TimelineDayWindowComposite
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.FastingApp
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Locale

internal class WeightFilterFlow(
    private val flow: Flow<Boolean?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection of this flow collects the upstream flow once, passing every value
        // through the unwrapping collector.
        flow.collect(WeightFilterCollector(collector))
    }

    class WeightFilterCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Boolean?> {
        /**
         * A null from upstream throws NullPointerException at this point and ends the collection.
         */
        override suspend fun emit(value: Boolean?) {
            // Upstream values must never be null here
            collector.emit(value!!)
        }
    }
}

internal class CurrentWeightCombiner(
    private val weight: Float,
    private val metric: Boolean
) {
    /**
     * Marked suspend but never suspends. For weight 70.5 and metric true, it returns (70.5, true).
     */
    suspend operator fun invoke(): Pair<Float, Boolean> =
        Pair(weight, metric)
}

/**
 * Casts both arguments to WindowEntity, so sorting any other element type throws
 * ClassCastException. It orders by startTime ascending, and compareValues places null before any
 * value.
 */
internal class WindowStartTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as WindowEntity).startTime, (o2 as WindowEntity).startTime)
    }
}

/**
 * Orders by timelineDay.date ascending. The casts work the same way as in the window comparator,
 * so any other element type throws.
 */
internal class TimelineDayDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as TimelineDayWindowComposite).timelineDay.date,
            (o2 as TimelineDayWindowComposite).timelineDay.date
        )
    }
}

internal class MonthDateFormatProvider(
    private val app: FastingApp
) {
    /**
     * Each call builds a new SimpleDateFormat, which matters because one shared instance is not
     * thread-safe. The locale is read at call time.
     */
    fun createFormat(): SimpleDateFormat = SimpleDateFormat(
        app.resources.getString(R.string.sdf_format_month_date_year),
        Locale.getDefault()
    )
}

internal class YearFormatProvider(
    private val app: FastingApp
) {
    /**
     * Builds a new format with the year-only pattern and the current default locale, the same way
     * as the month format.
     */
    fun createFormat(): SimpleDateFormat = SimpleDateFormat(
        app.resources.getString(R.string.sdf_format_year_only), Locale.getDefault()
    )
}

/**
 * The weight tab's view model: the fragment and its coroutines call it by this name.
 */
typealias WeightChartViewModel = WeightViewModel
