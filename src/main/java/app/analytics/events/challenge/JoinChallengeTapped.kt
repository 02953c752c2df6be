package app.analytics.events.challenge

import app.challenge.model.Challenge

/**
 * Join Challenge tapped.
 * @param type - challenge type
 * @param source - challenge source
 * @param challenge - challenge definition
 */
internal class JoinChallengeTapped(type: ChallengeType, source: ChallengeSource, challenge: Challenge) :
    ChallengeEvent("Join %s Tapped", type, source, challenge) {

    init {
        // A locked challenge sends "Join Program Tapped" with only the ID attached.
        if (challenge.isLocked) {
            mData.remove("Type")
            mData.remove("Source")
        }
    }
}
