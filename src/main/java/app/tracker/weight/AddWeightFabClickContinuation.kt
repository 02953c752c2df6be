/*
 * Decides whether another weight entry may be added by reading the log count, then the DataStore
 * log limit and premium flag, and passing the verdict to onResult on the main dispatcher.
 */
package app.tracker.weight

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

// Helper to perform suspending operations for addWeightFabClick
internal suspend fun WeightViewModel.addWeightFabClick(onResult: (Boolean) -> Unit) {
    val count = weightRepository.getWeightLogsCount()
    Timber.d("Reading ${dataStore.keys.weightLogLimit.key.name} from DataStore")
    val last = dataStore.get(dataStore.keys.weightLogLimit).first()
    Timber.d("Reading ${dataStore.keys.premium.key.name} from DataStore")
    val skip = dataStore.get(dataStore.keys.premium).first()
    // The result is delivered on the main thread
    coroutineScope {
        launch(Dispatchers.Main) {
            // Premium bypasses the limit: count 5 with limit 5 gives false unless premium is true.
            onResult(skip || count < last)
        }
    }
}
