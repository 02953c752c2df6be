/*
 * Shows challenge cards with the group's icon, the challenge name and the group's inactive colors.
 * The button and the count line depend on whether any challenge entity has PROGRESS status. Rows
 * in progress get a white view button and the in-progress text. Other rows get a green join button
 * and the participant count, with the number itself colored black. The count line is enabled only
 * in the first case, and clicks go through a TopChallengeClickHandler given to each holder.
 */
package app.challenges.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.analytics.events.challenge.ChallengeScreen
import app.challenge.model.Challenge
import app.challenges.ChallengeParticipant
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.dailyburn.fasting.tracker.R
import com.google.android.material.card.MaterialCardView

class TopChallengeAdapter(
    val _challengeClicked: (challenge: Challenge, fromPush: Boolean, screen: ChallengeScreen) -> Unit
) : ListAdapter<ChallengeParticipant, TopChallengeViewHolder>(TopChallengeDiffCallback()) {

    override fun onBindViewHolder(holder: TopChallengeViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        binding.ivIcon.setImageResource(item.group.data.iconRes)
        binding.tvChallenge.setText(item.challenge.nameResId)

        // Cards always use the group's inactive colors here, whatever the challenge status.
        val cardColorRes = item.group.data.inactiveColor
        val tintColorRes = item.group.data.iconInactiveColor

        // The item layout's root must be a MaterialCardView for this cast.
        val card = (holder.itemView as MaterialCardView)
        card.setCardBackgroundColor(card.context.getColor(cardColorRes))
        binding.ivIcon.imageTintList = ColorStateList.valueOf(
            card.context.getColor(tintColorRes)
        )

        // One PROGRESS entity is enough, and an empty entities list falls to the join branch. Both
        // branches set the same button and count properties, so a recycled card keeps nothing from
        // the other state.
        val enabled = if (item.challenge.entities.any { it.status == ChallengeStatus.PROGRESS }) {
            binding.btnJoin.setText(R.string.view)
            binding.btnJoin.setTextColor(
                holder.itemView.context.getColor(R.color.weightGreen)
            )
            binding.btnJoin.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            binding.tvUserCount.setText(R.string.in_progress)
            true
        } else {
            binding.btnJoin.setText(R.string.challenge_join)
            binding.btnJoin.setTextColor(
                Color.WHITE
            )
            binding.btnJoin.backgroundTintList = ColorStateList.valueOf(
                holder.itemView.context.getColor(R.color.weightGreen)
            )
            holder.itemView.resources.getString(R.string.n_users, item.userCount).apply {
                val wordToSpan = SpannableString(this)
                // Finds where the number sits in the formatted text. For a text like "12 joined",
                // from is 0 and the span covers indices 0 to 2. The text must contain the digits
                // exactly as toString writes them.
                val from = wordToSpan.indexOf(item.userCount.toString())
                wordToSpan.setSpan(
                    ForegroundColorSpan(Color.BLACK),
                    from,
                    from + item.userCount.toString().length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.tvUserCount.text = wordToSpan
            }
            false
        }

        binding.tvUserCount.isEnabled = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopChallengeViewHolder {
        return TopChallengeViewHolder(parent, TopChallengeClickHandler(this))
    }
}
