package app.challenges.dialog

import app.challenge.model.Challenge

/**
 * Made by GetDialogTypeCoroutine. Each subtype picks which dialog ShowChallengeDialogLambda shows.
 * isOpen and isCompleted are set by each subclass's constructor. A challenge is attached only
 * through ActiveChallenge.
 */
sealed class ChallengeItem(val isOpen: Boolean, var isCompleted: Boolean = false, var challenge: Challenge? = null) {

    fun hasChallenge(): Boolean {
        return challenge != null
    }

    class ActiveChallenge(doneEarlier: Boolean, val closeScreenWithDialog: Boolean = false, val allowToStart: Boolean = true,  activeChallenge: Challenge? = null) : ChallengeItem(doneEarlier, challenge = activeChallenge)
    /**
     * The flag is passed as isCompleted, and isOpen is always false.
     */
    class CompletedChallenge(doneEarlier: Boolean) : ChallengeItem(false, doneEarlier)
    class EmptyChallenge : ChallengeItem(false) {
        companion object {
            /**
             * A single shared instance. isCompleted and challenge are mutable, so a change here is
             * seen by every holder of EMPTY.
             */
            val EMPTY = EmptyChallenge()
        }
    }
}
