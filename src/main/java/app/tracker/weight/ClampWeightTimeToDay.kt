/*
 * Converts the entry's measure time to millis and clamps it to the constructor bounds. It then
 * overwrites calendar fields 7 and 11 to 14 on the view model's shared calendar, which keeps the
 * result afterwards. The returned copy changes only timeMeasure.
 */
package app.tracker.weight

import app.date.range.DateHelper
import com.brivirel.fasting.data.model.entity.WeightEntity

class ClampWeightTimeToDay(private val viewModel: WeightViewModel, private val minTime: Long, private val maxTime: Long) : (WeightEntity) -> WeightEntity {
    override fun invoke(entity: WeightEntity): WeightEntity {
        val min = minTime
        val max = maxTime
        val d = DateHelper.dateTimeToMillis(entity.timeMeasure)
        // Keep the measure time inside [min, max] before pinning it to a fixed weekday and time
        val i = when {
            // With min 100, max 200 and d 250 the result is 200. If min exceeds max, this branch
            // is checked first, so min wins.
            d < min -> min
            d > max -> max
            else -> d
        }
        viewModel.calendar.timeInMillis = i
        viewModel.calendar.set(7, 3)
        viewModel.calendar.set(11, 2)
        viewModel.calendar.set(12, 1)
        viewModel.calendar.set(13, 1)
        viewModel.calendar.set(14, 1)
        return WeightEntity(entity.id, entity.weightKg, entity.dif, entity.timelineDayId, DateHelper.millisToDateTime(viewModel.calendar.timeInMillis))
    }
}
