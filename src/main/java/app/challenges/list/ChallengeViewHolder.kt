/*
 * Binds one challenge card: its name, icon, card and icon colours, and a status label chosen from
 * the statuses of the challenge's entities. Holders are recycled, so each bind first restores the
 * default status look, the default text colours and the inactive colours, and only then can the
 * completed case override them. The levels flag switches between plain cards and numbered level
 * cards.
 */
package app.challenges.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.challenge.model.Challenge
import app.challenge.model.LevelState
import app.ui.util.BindingViewHolder
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.brivirel.fasting.tracker.databinding.ChallengeListItemBinding
import com.dailyburn.fasting.tracker.R
import com.google.android.material.card.MaterialCardView

class ChallengeViewHolder(
    parent: ViewGroup,
    val defaultTextColor: Int,
    private val challengeClicked: (position: Int) -> Unit
) : BindingViewHolder<ChallengeListItemBinding>(
    ChallengeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    /**
     * Captured once from the inflated layout, so each bind can restore what the completed state
     * replaced.
     */
    private val statusBackground = viewBinding.tvStatus.background
    private val statusTextColors = viewBinding.tvStatus.textColors

    init {
        viewBinding.clickableLayout.setOnClickListener {
            // Ignores clicks while the holder has no adapter position, which RecyclerView reports
            // as NO_POSITION (-1).
            adapterPosition.takeIf { it >= 0 }?.let(challengeClicked)
        }
    }

    fun bind(challenge: Challenge, levels: Boolean) {
        val context = itemView.context
        if (levels) {
            viewBinding.tvSubtitle.isVisible = true
            // Level cards are titled by position, so the row at position 2 is shown as level 3 in
            // the n_level string.
            viewBinding.tvTitle.text = itemView.resources.getString(R.string.n_level, adapterPosition + 1)
            // A completed LevelState shows the lock icon and the while_locked text instead of its
            // own name and icon.
            if (challenge is LevelState && challenge.isCompleted) {
                viewBinding.tvSubtitle.setText(R.string.while_locked)
                viewBinding.ivIcon.setImageResource(R.drawable.ic_lock)
            } else {
                viewBinding.tvSubtitle.setText(challenge.nameResId)
                viewBinding.ivIcon.setImageResource(challenge.challengeData.iconRes)
            }
        } else {
            viewBinding.tvTitle.isVisible = false
            viewBinding.tvSubtitle.setText(challenge.nameResId)
            viewBinding.ivIcon.setImageResource(challenge.challengeData.iconRes)
        }
        viewBinding.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding.tvStatus.background = statusBackground
        viewBinding.tvStatus.setTextColor(statusTextColors)
        viewBinding.tvSubtitle.setTextColor(defaultTextColor)
        viewBinding.tvTitle.setTextColor(defaultTextColor)
        (itemView as MaterialCardView).setCardBackgroundColor(context.getColor(challenge.challengeData.inactiveColor))
        viewBinding.ivIcon.imageTintList =
            ColorStateList.valueOf(context.getColor(challenge.challengeData.iconInactiveColor))

        // Any entity in PROGRESS takes priority; failing that, any DONE entity marks the card
        // completed; otherwise the challenge's day count is shown. A challenge with both PROGRESS
        // and DONE entities therefore shows as in progress.
        val hasActiveProgress = challenge.entities.any {
            it.status == ChallengeStatus.PROGRESS
        }
        if (hasActiveProgress) {
            viewBinding.tvSubtitle.alpha = 1f
            viewBinding.tvStatus.setText(R.string.in_progress)
            viewBinding.tvStatus.isEnabled = true
        } else {
            viewBinding.tvSubtitle.alpha = 0.5f
            val completed = challenge.entities.any { it.status == ChallengeStatus.DONE }
            // Only this branch switches to active colours and white text, and the resets above
            // undo them on the next bind.
            if (completed) {
                viewBinding.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done, 0, 0, 0)
                viewBinding.tvStatus.setBackgroundResource(R.drawable.white_solid_round_6dp_alpha25)
                viewBinding.tvStatus.setTextColor(Color.WHITE)
                viewBinding.tvStatus.setText(R.string.completed)
                viewBinding.tvSubtitle.setTextColor(Color.WHITE)
                viewBinding.tvTitle.setTextColor(Color.WHITE)
                (itemView as MaterialCardView).setCardBackgroundColor(context.getColor(challenge.challengeData.activeColor))
                viewBinding.ivIcon.imageTintList =
                    ColorStateList.valueOf(context.getColor(challenge.challengeData.iconActiveColor))
            } else {
                val duration = challenge.duration
                // The quantity picks the plural form and format fills in the number, so durations
                // of 1 and 5 can use different wording.
                viewBinding.tvStatus.text = itemView.resources.getQuantityString(
                    R.plurals.n_days,
                    duration.duration
                ).format(duration.duration)
                viewBinding.tvStatus.isEnabled = false
            }
        }
    }
}
