/*
 * Records an abort as "Challenge Aborted" or "Program Aborted" with the reason and without Source;
 * locked challenges also lose Type and gain the program day.
 */
package app.analytics.events.challenge

import app.challenge.model.Challenge
import app.program.preset.BaseProgram

internal class ChallengeAborted(type: ChallengeType, challenge: Challenge, reason: ChallengeReason) :
    ChallengeEvent("%s Aborted", type, ChallengeSource.Dashboard, challenge) {

    init {
        mData.putString("Reason", reason.string)
        mData.remove("Source") // abort always happens from Dashboard

        // A locked challenge must be a BaseProgram, or the cast below throws.
        if (challenge.isLocked) {
            mData.remove("Type")

            // reported day is 1-based
            mData.putString("Day of the Program", ((challenge as BaseProgram).daysElapsed + 1).toString())
        }
    }
}
