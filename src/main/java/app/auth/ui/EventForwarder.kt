package app.auth.ui

import app.start.onboarding.OnboardingState

/**
 * Passes the captured state to the login view's navigation callback.
 */
class EventForwarder(
    private val presenter: LoginView,
    private val event: OnboardingState,
) : () -> Unit {

    /**
     * Sends the state captured at construction, not the current one.
     */
    override fun invoke() {
        presenter.navigate(event)
    }
}
