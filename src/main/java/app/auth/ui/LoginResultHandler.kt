/*
 * Handles the three reset outcomes from the authentication service for the forgot-password view,
 * choosing between a result dialog and an inline error on the email field.
 */
package app.auth.ui

import androidx.appcompat.app.AppCompatActivity
import app.auth.service.AuthService
import com.dailyburn.fasting.tracker.R

/**
 * Shows the outcome of a password reset request and re-enables the form.
 */
class LoginResultHandler(
    private val view: ForgotPasswordView
) : (AuthService.ResetResult) -> Unit {

    override fun invoke(event: AuthService.ResetResult) {

        when (event) {
            AuthService.ResetResult.ResetSuccess -> {
                val activity = view.context as AppCompatActivity
                // ResetSuccess carries no address, so the address shown in the dialog is read from
                // the email input at the moment the result arrives.
                val email = view.viewBinding.etEmail.text.toString()
                AuthResultDialog(activity, AuthResult.PasswordSent(email), view.authResultCallback).show()
            }
            is AuthService.ResetResult.ResetFailure -> {
                val activity = view.context as AppCompatActivity
                AuthResultDialog(activity, AuthResult.PasswordNotSent, view.authResultCallback).show()
            }
            is AuthService.ResetResult.ResetInvalidField -> {
                view.viewBinding.tilEmail.error = view.context.getString(R.string.invalid_email)
            }
        }

        // Runs for all three outcomes, so the form is also unlocked when only an inline error is
        // shown.
        view.setAllowInteraction(true)
    }
}
