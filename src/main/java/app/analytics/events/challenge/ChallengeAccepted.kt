package app.analytics.events.challenge

import app.challenge.model.Challenge

/**
 * Challenge accepted event.
 * @param type - challenge type
 * @param source - challenge source
 * @param challenge - challenge definition
 */
internal class ChallengeAccepted(type: ChallengeType, source: ChallengeSource, challenge: Challenge) :
    ChallengeEvent("%s Accepted", type, source, challenge) {

    init {
        // Locked challenges are reported as programs, so only ID is left from the base keys.
        if (challenge.isLocked) {
            mData.remove("Type")
            mData.remove("Source")
        }
    }
}
