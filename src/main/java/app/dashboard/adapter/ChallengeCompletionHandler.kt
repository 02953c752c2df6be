/*
 * Passes a challenge and its completed flag to owner.holder.onComplete, adding the dayIndex fixed
 * when this handler was built.
 */
package app.dashboard.adapter

import app.challenge.model.Challenge

class ChallengeCompletionHandler(
    private val owner: ProgramTasksBinder,
    private val dayIndex: Int
) : (Challenge, Boolean) -> Unit {
    override fun invoke(challenge: Challenge, completed: Boolean) {
        owner.holder.onComplete(challenge, completed, dayIndex)
    }
}
