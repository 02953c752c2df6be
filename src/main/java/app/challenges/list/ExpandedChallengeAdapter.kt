/*
 * Shows the same rows and click wiring as ChallengeAdapter, but binds each card in levels mode, so
 * each card gets a level-number title taken from its position.
 */
package app.challenges.list

import androidx.recyclerview.widget.RecyclerView
import app.challenges.ChallengeGroup

class ExpandedChallengeAdapter(
    group: ChallengeGroup,
    challengeClicked: (position: Int) -> Unit,
    clickedPos: Int = RecyclerView.NO_POSITION,
    expanded: Boolean
) : ChallengeAdapter(group, challengeClicked, clickedPos, expanded) {
    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) {
        holder.bind(challenges[position], true)
    }
}
