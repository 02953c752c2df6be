package app.challenges.dialog

import app.challenge.model.Challenge

/**
 * Made by GetDialogTypeCoroutine. Each subtype picks which dialog ShowChallengeDialogLambda shows.
 */
sealed class ChallengeItem {
    class ActiveChallenge(
        val closeScreenWithDialog: Boolean,
        val allowToStart: Boolean,
        val isActive: Boolean,
        val challenge: Challenge
    ) : ChallengeItem()

    class CompletedChallenge(val isCompleted: Boolean) : ChallengeItem()
    object EmptyChallenge : ChallengeItem()
}
