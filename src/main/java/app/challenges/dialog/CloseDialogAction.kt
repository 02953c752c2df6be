package app.challenges.dialog

/**
 * Finishes the current challenge as not completed.
 */
class CloseDialogAction(private val parent: ChallengeAcceptHandler) : () -> Unit {
    override fun invoke() {
        parent.parent.fragment.viewModel.finishCurrentChallenge(false)
    }
}
