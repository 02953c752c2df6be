/*
 * Wraps the view model's moveNext call as a no-argument function value.
 */
package app.start.onboarding

class MoveNextFunction(private val viewModel: OnboardingViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.moveNext()
    }
}
