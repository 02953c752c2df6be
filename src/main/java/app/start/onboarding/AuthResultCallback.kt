/*
 * Calls finish on the fragment's view model only when the auth result is AuthResult.Success; any
 * other result is ignored.
 */
package app.start.onboarding

import app.auth.ui.AuthResult
import com.brivirel.fasting.tracker.start.WelcomeFragment

class AuthResultCallback(private val fragment: WelcomeFragment) : Function1<AuthResult, Unit> {

    override fun invoke(it: AuthResult) {
        if (it is AuthResult.Success) {
            fragment.viewModel.finish()
        }
    }
}
