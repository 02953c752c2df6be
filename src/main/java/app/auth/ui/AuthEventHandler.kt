/*
 * Routes each login result from the authentication service to the login view. Success and failure
 * each open a result dialog wired to the view's callback and record the matching analytics
 * outcome. An invalid-field result instead puts an error message on the email or password input it
 * names.
 */
package app.auth.ui

import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.analytics.events.auth.LoginResult
import app.auth.service.AuthService
import com.dailyburn.fasting.tracker.R

class AuthEventHandler(private val view: LoginView) : (AuthService.LoginResult) -> Unit {

    override fun invoke(authResult: AuthService.LoginResult) {
        when (authResult) {
            is AuthService.LoginResult.LoginSuccess -> {
                // The cast assumes the view's context is an AppCompatActivity; any other context
                // type throws ClassCastException here.
                val activity = view.context as AppCompatActivity
                AuthResultDialog(activity, AuthResult.Success, view.authResultCallback).show()
                AnalyticsLogger.track(LoginResult(LoginResult.Outcome.Successful))
            }
            is AuthService.LoginResult.LoginFailure -> {
                val activity = view.context as AppCompatActivity
                AuthResultDialog(activity, AuthResult.Failure, view.authResultCallback).show()
                AnalyticsLogger.track(LoginResult(LoginResult.Outcome.Failed))
            }
            is AuthService.LoginResult.LoginInvalidField -> {
                when (authResult.field) {
                    AuthService.FieldType.Email -> {
                        view.viewBinding.tilEmail.error = view.context.getString(R.string.invalid_email)
                    }
                    AuthService.FieldType.Password -> {
                        view.viewBinding.tilPassword.error = view.context.getString(R.string.invalid_password)
                    }
                }
            }
        }

        // Interaction is restored after every branch, including the invalid-field case, which
        // shows no dialog.
        view.setAllowInteraction(true)
    }
}
