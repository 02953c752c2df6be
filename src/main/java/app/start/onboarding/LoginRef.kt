/*
 * Wraps the view model's login as a three-argument function value, passing the login, password and
 * result callback through unchanged.
 */
package app.start.onboarding

import app.auth.service.AuthService

class LoginRef(private val viewModel: OnboardingViewModel) : Function3<String, String, Function1<AuthService.LoginResult, Unit>, Unit> {

    override fun invoke(
        login: String,
        password: String,
        callback: Function1<AuthService.LoginResult, Unit>
    ) {
        viewModel.login(login, password, callback)
    }
}
