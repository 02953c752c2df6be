/*
 * Moves the pair's first value to day 10 of the same month at 02:01:01.001, using the view model's
 * shared calendar; a time on the 25th lands on the 10th. The second value is kept.
 */
package app.tracker.weight

import java.util.Calendar

class PairToTenthOfMonth(private val viewModel: WeightViewModel) : (Pair<Long, Long>) -> Pair<Long, Long> {
    override fun invoke(p1: Pair<Long, Long>): Pair<Long, Long> {
        viewModel.calendar.timeInMillis = p1.first
        viewModel.calendar.set(Calendar.DAY_OF_MONTH, 10)
        viewModel.calendar.set(Calendar.HOUR_OF_DAY, 2)
        viewModel.calendar.set(Calendar.MINUTE, 1)
        viewModel.calendar.set(Calendar.SECOND, 1)
        viewModel.calendar.set(Calendar.MILLISECOND, 1)
        return viewModel.calendar.timeInMillis to p1.second
    }
}
