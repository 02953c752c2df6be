/*
 * Runs a login through the view model's auth service and hands the result to the callback on the
 * main dispatcher.
 */
package app.start.onboarding

import app.auth.service.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun login(scope: CoroutineScope, viewModel: OnboardingViewModel, email: String, password: String, callback: (AuthService.LoginResult) -> Unit) {
    val result = viewModel.authService.login(email, password)
    // The launch returns at once, so this function does not wait for the callback to run.
    scope.launch(Dispatchers.Main) {
        callback(result)
    }
}
