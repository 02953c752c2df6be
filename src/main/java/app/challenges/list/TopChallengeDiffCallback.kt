/*
 * Matches participants by challenge id and treats a row as unchanged only when the id, the user
 * count and the challenge entities all stay equal.
 */
package app.challenges.list

import androidx.recyclerview.widget.DiffUtil
import app.challenges.ChallengeParticipant

/**
 * A diff util [DiffUtil.ItemCallback] for [ChallengeParticipant].
 */
class TopChallengeDiffCallback : DiffUtil.ItemCallback<ChallengeParticipant>() {

    override fun areItemsTheSame(
        oldItem: ChallengeParticipant,
        newItem: ChallengeParticipant
    ): Boolean {
        return oldItem.challenge.challengeId == newItem.challenge.challengeId
    }

    override fun areContentsTheSame(
        oldItem: ChallengeParticipant,
        newItem: ChallengeParticipant
    ): Boolean {
        // The group and other fields are not compared, so a change only there leaves the row as it
        // was drawn, and the entities lists compare element by element.
        return oldItem.challenge.challengeId == newItem.challenge.challengeId &&
                oldItem.userCount == newItem.userCount &&
                oldItem.challenge.entities == newItem.challenge.entities
    }

}
