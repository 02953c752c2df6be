/*
 * Wraps itself in a PickerCallback and starts a coroutine on the fragment's view model that runs
 * ShowWeightByDialogModeCoroutine with the selected index and that callback.
 */
package app.tracker.weight

import app.tracker.weight.picker.WeightPickerView
import com.brivirel.fasting.tracker.weight.WeightFragment
import kotlinx.coroutines.launch

open class ShowPickerAction(
    val fragment: WeightFragment,
    private val selectedIndex: Int,
    @JvmField val pickerView: WeightPickerView,
    @JvmField val onPicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val viewModel: WeightViewModel = fragment.viewModel
        val callback = PickerCallback(this)
        // The launched coroutine's own scope is passed as the invocation argument.
        viewModel.launch { ShowWeightByDialogModeCoroutine(viewModel, selectedIndex, callback)(this) }
    }
}
