/*
 * Invoking writes the held flag to the data store's heightUnitCm key.
 */
package app.settings.preference

class ChangeHeightUnit(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.heightUnitCm, enabled)
}
