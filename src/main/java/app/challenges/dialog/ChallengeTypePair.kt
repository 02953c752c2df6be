/*
 * Pairs a challenge with its state as a value object that is equal to another pair when both parts
 * are equal.
 */
package app.challenges.dialog

import app.challenge.model.Challenge

class ChallengeTypePair(val challenge: Challenge,
                                 val type: ChallengeState) {
    override fun equals(other: Any?): Boolean {
        return other is ChallengeTypePair && challenge == other.challenge && type == other.type
    }

    override fun hashCode(): Int {
        var result = challenge.hashCode()
        // Combines both hashes with a multiplier of 31, so pairs that are equal hash equally.
        result = 31 * result + type.hashCode()
        return result
    }
}
