/*
 * Invoking writes the held flag to the data store's nHalfFast key.
 */
package app.settings.preference

class NotificationsFastHalf(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.nHalfFast, enabled)
}
