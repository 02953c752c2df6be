package app.challenges

import app.challenge.model.Challenge

/**
 * A simple model that stores a [Challenge], its [ChallengeGroup] and the corresponding [userCount]
 *
 */
class ChallengeParticipant constructor(val challenge: Challenge, val group: ChallengeGroup, val userCount: Int)
