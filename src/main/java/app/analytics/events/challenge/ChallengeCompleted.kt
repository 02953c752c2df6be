package app.analytics.events.challenge

import app.challenge.model.Challenge

/**
 * Challenge completed event.
 * @param type - challenge type
 * @param source - challenge source
 * @param challenge - challenge definition
 */
internal class ChallengeCompleted(type: ChallengeType, source: ChallengeSource, challenge: Challenge) :
    ChallengeEvent("%s Completed", type, source, challenge)
