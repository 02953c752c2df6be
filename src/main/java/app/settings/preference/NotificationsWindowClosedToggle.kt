/*
 * Stores the given enabled flag under the nWindowClosed key of the view model's data store.
 */
package app.settings.preference

class NotificationsWindowClosedToggle(private val viewModel: PreferenceViewModel, private val enabled: Boolean) {

    suspend fun execute() {
        with(viewModel) {
            dataStore.putValue(dataStore.keys.nWindowClosed, enabled)
        }
    }
}
