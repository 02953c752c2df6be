/*
 * Orders weight records by measurement time descending, by comparing o2 against o1.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity

class WeightTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as WeightEntity).timeMeasure, (o1 as WeightEntity).timeMeasure)
    }
}
