/*
 * Invoking writes the held flag to the data store's nFastEnd key.
 */
package app.settings.preference

class NotificationsFastEnds(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.nFastEnd, enabled)
}
