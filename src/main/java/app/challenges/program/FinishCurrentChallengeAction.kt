/*
 * Suspends until the repository finishes the current challenge, passing the force flag through.
 */
package app.challenges.program

class FinishCurrentChallengeAction(private val viewModel: ProgramViewModel, private val force: Boolean) {

    suspend operator fun invoke() {
        viewModel.challengesRepository.finishCurrent(force)
    }
}
