/*
 * Asks the auth service to reset the password for the email, then passes the reset result to the
 * callback.
 */
package app.start.onboarding

import app.auth.service.AuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun resetPassword(scope: CoroutineScope, viewModel: OnboardingViewModel, email: String, callback: (AuthService.ResetResult) -> Unit) {
    val result = viewModel.authService.resetPassword(email)
    // The callback runs on Main in the given scope, whatever dispatcher performed the reset.
    scope.launch(Dispatchers.Main) {
        callback(result)
    }
}
