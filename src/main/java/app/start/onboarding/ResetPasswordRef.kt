/*
 * Wraps the view model's resetPassword as a two-argument function value, passing the email and
 * result callback through unchanged.
 */
package app.start.onboarding

import app.auth.service.AuthService

class ResetPasswordRef(private val viewModel: OnboardingViewModel) : Function2<String, Function1<AuthService.ResetResult, Unit>, Unit> {

    override fun invoke(email: String, callback: Function1<AuthService.ResetResult, Unit>) {
        viewModel.resetPassword(email, callback)
    }
}
