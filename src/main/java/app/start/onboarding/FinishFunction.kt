/*
 * Wraps the view model's finish call as a no-argument function value.
 */
package app.start.onboarding

class FinishFunction(private val viewModel: OnboardingViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.finish()
    }
}
