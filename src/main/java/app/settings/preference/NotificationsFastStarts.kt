/*
 * Invoking writes the held flag to the data store's nFastStart key.
 */
package app.settings.preference

class NotificationsFastStarts(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.nFastStart, enabled)
}
