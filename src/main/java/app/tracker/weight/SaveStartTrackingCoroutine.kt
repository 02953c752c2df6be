/*
 * Stores true under the data store's start-tracking key when run.
 */
package app.tracker.weight

internal class SaveStartTrackingCoroutine(private val viewModel: WeightViewModel) {

    suspend fun run() {
        viewModel.dataStore.putValue(viewModel.dataStore.keys.startTracking, true)
    }
}
