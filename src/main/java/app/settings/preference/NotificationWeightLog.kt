/*
 * Invoking writes the held flag to the data store's nWeightLog key.
 */
package app.settings.preference

class NotificationWeightLog(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.nWeightLog, enabled)
}
