/*
 * Opens an edit picker for an existing entry. It builds a picker and a save action bound to that
 * entry, then hands both to requirePremium wrapped in ShowPickerAction.
 */
package app.tracker.weight

import com.brivirel.fasting.data.model.entity.WeightEntity
import com.brivirel.fasting.tracker.weight.WeightFragment

class WeightEntityHandler(val fragment: WeightFragment) : (WeightEntity) -> Unit {
    override fun invoke(v: WeightEntity) {
        with(fragment) {
            val weightPickerNew = createWeightPicker()
            val showAction = WeightSaveAction(this@WeightEntityHandler, weightPickerNew, v)
            requirePremium(ShowPickerAction(this, 2, weightPickerNew, showAction))
        }
    }
}
