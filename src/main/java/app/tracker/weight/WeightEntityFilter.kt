/*
 * Converts an entry's weight unit using the view model's convertWeightUnit with the constructor
 * flag.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity

class WeightEntityFilter(private val viewModel: WeightViewModel, private val flag: Boolean) : (WeightEntity) -> WeightEntity {
    override fun invoke(v: WeightEntity) = with(viewModel) { v.convertWeightUnit(flag) }
}
