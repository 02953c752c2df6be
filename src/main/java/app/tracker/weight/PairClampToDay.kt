/*
 * Clamps the pair's first value to the constructor bounds, then uses the view model's shared
 * calendar to set it to day-of-week 3 at 02:01:01.001. The second value passes through unchanged,
 * and the shared calendar is left holding the result.
 */
package app.tracker.weight

import java.util.Calendar

class PairClampToDay(private val viewModel: WeightViewModel, private val min: Long, private val max: Long) : (Pair<Long, Long>) -> Pair<Long, Long> {
    override fun invoke(p1: Pair<Long, Long>): Pair<Long, Long> {
        // Keep the time inside [min, max] before pinning it to a fixed weekday and time
        val i = when {
            p1.first < min -> min
            p1.first > max -> max
            else -> p1.first
        }
        viewModel.calendar.timeInMillis = i
        viewModel.calendar.set(Calendar.DAY_OF_WEEK, 3)
        viewModel.calendar.set(Calendar.HOUR_OF_DAY, 2)
        viewModel.calendar.set(Calendar.MINUTE, 1)
        viewModel.calendar.set(Calendar.SECOND, 1)
        viewModel.calendar.set(Calendar.MILLISECOND, 1)
        return viewModel.calendar.timeInMillis to p1.second
    }
}
