/*
 * Logs out through the view model's auth service. Only when logout returns true does it launch the
 * callback on the main dispatcher.
 */
package app.settings.preference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutAction(
    private val scope: CoroutineScope,
    private val viewModel: PreferenceViewModel,
    private val onLogout: () -> Unit
) {
    suspend operator fun invoke() = viewModel.authService.logout().let {
        if (it)
            // Launching a new coroutine means invoke returns without waiting for the callback to
            // finish.
            scope.launch(Dispatchers.Main) {
                onLogout()
            }
    }
}
