package app.analytics.events.challenge

import app.challenge.model.Challenge

/**
 * Challenge failed event.
 * @param type - challenge type
 * @param source - challenge source
 * @param challenge - challenge definition
 * @param reason - failure reason
 * @param action - action user took to close the challenge
 */
internal class ChallengeFailed(
    type: ChallengeType,
    source: ChallengeSource,
    challenge: Challenge,
    reason: ChallengeReason,
    action: ChallengeAction
) : ChallengeEvent("%s Failed", type, source, challenge) {

    init {
        mData.putString("Reason", reason.string)
        mData.putString("Action", action.string)

        // For locked challenges Type and Source are dropped, but Reason and Action stay. The event
        // then carries ID, Reason and Action.
        if (challenge.isLocked) {
            mData.remove("Type")
            mData.remove("Source")
        }
    }
}
