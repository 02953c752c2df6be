package app.start.onboarding

import app.start.onboarding.login.AuthResultData

/**
 * Passes the email and callback to viewModel.resetPassword with no checks.
 */
class ResetPasswordRef(private val viewModel: StartOnBoardingViewModel) : Function2<String, Function1<AuthResultData, Unit>, Unit> {

    override fun invoke(email: String, callback: Function1<AuthResultData, Unit>) {
        viewModel.resetPassword(email, callback)
    }
}
