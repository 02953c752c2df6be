package app.challenges.dialog

/**
 * Finishes the current challenge as not completed.
 */
class CloseCalendarAction(val parent: ChallengeDateSelectAction) : () -> Unit {
    override fun invoke() {
        parent.parent.fragment.viewModel.finishCurrentChallenge(false)
    }
}
