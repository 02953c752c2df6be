/*
 * Lets ListAdapter match challenge groups across list updates by groupId, then rebinds a matched
 * group only when equals finds the whole group changed.
 */
package app.challenges.list

import androidx.recyclerview.widget.DiffUtil
import app.challenges.ChallengeGroup

class ChallengeGroupDiffCallback : DiffUtil.ItemCallback<ChallengeGroup>() {
    override fun areItemsTheSame(oldItem: ChallengeGroup, newItem: ChallengeGroup): Boolean {
        return oldItem.groupId == newItem.groupId
    }

    override fun areContentsTheSame(oldItem: ChallengeGroup, newItem: ChallengeGroup): Boolean {
        return oldItem == newItem
    }
}
