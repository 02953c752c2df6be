/*
 * Orders weight records newest first by comparing the second argument's timeMeasure with the
 * first's. Any other element type fails the cast.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity

internal class WeightTimeDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as WeightEntity).timeMeasure,
            (o1 as WeightEntity).timeMeasure
        )
    }
}
