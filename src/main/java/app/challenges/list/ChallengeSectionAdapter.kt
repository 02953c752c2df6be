/*
 * Lists challenge sections, one row for each ChallengeGroup, and each row holds a nested
 * RecyclerView of that group's challenges. It keeps an expanded flag for each position, flips it
 * through the section holder's toggle callback and rebinds that row, which installs a new nested
 * adapter sized to the new state. Clicks on a nested card come back as a section position and a
 * card position, and are turned here into the Challenge passed to the outer callback.
 */
package app.challenges.list

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events.challenge.ChallengeScreen
import app.challenge.model.Challenge
import app.challenges.ChallengeGroup
import app.program.category.CategoryType
import com.dailyburn.fasting.tracker.R

class ChallengeSectionAdapter(
    private val chainBitmap: Bitmap,
    private val _challengeClicked: (challenge: Challenge, new: Boolean, screen: ChallengeScreen) -> Unit
) :
    ListAdapter<ChallengeGroup, ChallengeSectionViewHolder>(ChallengeGroupDiffCallback()) {

    /**
     * One flag for each section position, sized from the first submitted list and kept for later
     * submissions.
     */
    private lateinit var expanded: Array<Boolean>

    override fun submitList(list: MutableList<ChallengeGroup>?) {
        if (!this::expanded.isInitialized) {
            expanded = Array(list!!.size) { false }
        }
        super.submitList(list)
    }

    override fun onBindViewHolder(holder: ChallengeSectionViewHolder, position: Int) {
        val group = getItem(position)
        val expanded = this.expanded[position]
        holder.viewBinding.ivLine.isVisible = holder.adapterPosition != 0
        holder.expanded = expanded
        holder.viewBinding.title.setText(group.index)
        // Groups with the DEFAULT schedule bind plain cards, and any other schedule binds level
        // cards through ExpandedChallengeAdapter. The last clicked card position is handed on and
        // then cleared, so only the next rebind receives it.
        holder.viewBinding.rvChallenges.adapter = if (group.schedule == CategoryType.DEFAULT) {
            ChallengeAdapter(group, holder::challengeClicked, holder.clickedPosition, expanded)
        } else {
            ExpandedChallengeAdapter(group, holder::challengeClicked, holder.clickedPosition, expanded)
        }
        holder.clickedPosition = RecyclerView.NO_POSITION

        // The toggle appears only above six challenges, which matches ChallengeAdapter's six-card
        // limit. When the section is expanded, bottom padding equal to the toggle's current height
        // is added.
        holder.viewBinding.expandView.isVisible = group.challenges.size > 6
        if (group.challenges.size > 6) {
            holder.viewBinding.showHideButton.setText(if (expanded) R.string.view_less else R.string.view_more)
            if (!expanded) {
                holder.viewBinding.rvChallenges.setPadding(0, 0, 0, 0)
            } else {
                holder.viewBinding.rvChallenges.setPadding(0, 0, 0, holder.viewBinding.expandView.height)
            }
        } else {
            holder.viewBinding.rvChallenges.setPadding(0, 0, 0, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeSectionViewHolder {
        return ChallengeSectionViewHolder(parent, chainBitmap, this::challengeClicked, this::onExpanded)
    }

    private fun challengeClicked(sectionPosition: Int, challengePosition: Int) {
        _challengeClicked(
            getItem(sectionPosition).challenges[challengePosition],
            false,
            ChallengeScreen.ChallengesList
        )
    }

    private fun onExpanded(position: Int, expanded: Boolean) {
        this.expanded[position] = expanded
        notifyItemChanged(position)
    }
}
