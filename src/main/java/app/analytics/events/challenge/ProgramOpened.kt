/*
 * The name stays "Program Opened" because it has no %s placeholder, so format leaves it unchanged.
 */
package app.analytics.events.challenge

import app.challenge.model.Challenge

/**
 * Program details page opened.
 * @param challenge - challenge definition
 */
internal class ProgramOpened(challenge: Challenge) :
    ChallengeEvent("Program Opened", ChallengeType.LongTerm, ChallengeSource.ChallengesScreen, challenge) {

    init {
        // Locked challenges drop the fixed LongTerm type and ChallengesScreen source.
        if (challenge.isLocked) {
            mData.remove("Type")
            mData.remove("Source")
        }
    }
}
