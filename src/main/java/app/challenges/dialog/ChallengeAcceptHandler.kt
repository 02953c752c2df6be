/*
 * Answers the one-time challenge prompt. Acceptance finishes the current challenge with true.
 * Refusal opens the give-up dialog, whose close action finishes it with false.
 */
package app.challenges.dialog

import app.fasting.onboarding.showGiveUpAttentionDialog

class ChallengeAcceptHandler(val parent: ChallengeStateRenderer, val state: ChallengeTypePair) : (Boolean) -> Unit {

    override fun invoke(accept: Boolean) {
        if (!accept) {
            parent.fragment.showGiveUpAttentionDialog(state.challenge, CloseDialogAction(this))
        } else {
            parent.fragment.viewModel.finishCurrentChallenge(accept)
        }
    }
}
