package app.start.onboarding

import app.start.onboarding.login.AuthResultData

/**
 * Passes the login, password and result callback to viewModel.login unchanged.
 */
class LoginRef(private val viewModel: StartOnBoardingViewModel) : Function3<String, String, Function1<AuthResultData, Unit>, Unit> {

    override fun invoke(
        login: String,
        password: String,
        callback: Function1<AuthResultData, Unit>
    ) {
        viewModel.login(login, password, callback)
    }
}
