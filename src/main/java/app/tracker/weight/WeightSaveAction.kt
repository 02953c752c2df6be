/*
 * Binds the picker to edit an existing entry, passing its id, kilograms and measure time in
 * millis. The flag is true only if progressState's pair has second set to true, so a null state
 * gives false.
 */
package app.tracker.weight

import app.date.range.DateHelper
import app.tracker.weight.picker.WeightPickerView
import com.brivirel.fasting.data.model.entity.WeightEntity

class WeightSaveAction(private val outer: WeightEntityHandler, private val helper: WeightPickerView, private val entity: WeightEntity) : () -> Unit {
    override fun invoke() {
        helper.bindEditLog(entity.id, entity.weightKg, DateHelper.dateTimeToMillis(entity.timeMeasure), outer.fragment.viewModel.progressState.value?.second == true)
    }
}
