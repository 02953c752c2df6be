/*
 * Stores the given enabled flag under the nTen key of the view model's data store.
 */
package app.settings.preference

class NotificationsTenToggle(private val viewModel: PreferenceViewModel, private val enabled: Boolean) {

    suspend fun execute() {
        with(viewModel) {
            dataStore.putValue(dataStore.keys.nTen, enabled)
        }
    }
}
