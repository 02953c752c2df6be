/*
 * Reads a weight and a stored flag, then hands both to the callback on the main dispatcher.
 */
package app.tracker.weight

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ShowWeightByDialogModeCoroutine(
    private val viewModel: WeightViewModel,
    private val mode: Int,
    private val callback: (Float, Boolean) -> Unit
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val dataStore = viewModel.dataStore
        // mode 1 (the goal) takes the stored goal, any other mode the latest weight log (0 if none)
        val weight = if (mode == 1) viewModel.dataStore.get<Float>(viewModel.dataStore.keys.weightGoal)
            .flowOn(Dispatchers.IO).first() else
            viewModel.weightRepository.getLatestWeightLog()?.weightKg ?: 0f
        // Despite its name, this value is the flag stored under the weightUnitKg key, and it
        // becomes the callback's second argument.
        val showDialog = dataStore.get<Boolean>(dataStore.keys.weightUnitKg)
            .flowOn(Dispatchers.IO).first()

        // The callback starts only after both reads finish, and invoke returns without waiting for
        // it to run.
        coroutineScope.launch(Dispatchers.Main) {
            callback(weight, showDialog)
        }
    }

}
