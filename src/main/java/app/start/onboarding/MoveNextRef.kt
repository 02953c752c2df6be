/*
 * A function object with no arguments that forwards each call to the view model's moveNext.
 */
package app.start.onboarding

class MoveNextRef(private val viewModel: OnboardingViewModel) : Function0<Unit> {

    override fun invoke() {
        viewModel.moveNext()
    }
}
