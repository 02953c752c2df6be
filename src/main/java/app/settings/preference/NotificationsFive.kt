/*
 * Invoking writes the held flag to the data store's nFive key.
 */
package app.settings.preference

class NotificationsFive(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.nFive, enabled)
}
