/*
 * Invoking writes the held flag to the data store's weightUnitKg key.
 */
package app.settings.preference

class ChangeWeightUnit(
    private val viewModel: PreferenceViewModel,
    private val enabled: Boolean
) {
    suspend operator fun invoke() = viewModel.dataStore.putValue(viewModel.dataStore.keys.weightUnitKg, enabled)
}
