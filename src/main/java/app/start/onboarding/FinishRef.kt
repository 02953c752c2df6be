/*
 * A function object with no arguments that forwards each call to the view model's finish.
 */
package app.start.onboarding

class FinishRef(private val viewModel: OnboardingViewModel) : Function0<Unit> {

    override fun invoke() {
        viewModel.finish()
    }
}
