/*
 * Keeps the date of the pair's first value but sets its time to 02:01:01.001 through the view
 * model's shared calendar. The second value passes through unchanged.
 */
package app.tracker.weight

import java.util.Calendar

class PairToStartOfDay(private val viewModel: WeightViewModel) : (Pair<Long, Long>) -> Pair<Long, Long> {
    override fun invoke(p1: Pair<Long, Long>): Pair<Long, Long> {
        viewModel.calendar.timeInMillis = p1.first
        viewModel.calendar.set(Calendar.HOUR_OF_DAY, 2)
        viewModel.calendar.set(Calendar.MINUTE, 1)
        viewModel.calendar.set(Calendar.SECOND, 1)
        viewModel.calendar.set(Calendar.MILLISECOND, 1)
        return viewModel.calendar.timeInMillis to p1.second
    }
}
