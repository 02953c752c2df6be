/*
 * Updates a running challenge card for a zero-based day. When the day is completed, left swipe is
 * disabled and the completed text is shown. Otherwise left swipe is enabled and the swipe prompt
 * is shown. Both texts show day + 1, so day 0 displays as 1.
 */
package app.dashboard.adapter

import com.dailyburn.fasting.tracker.R

class SwipeLabelUpdater(
    private val viewHolder: ChallengeRunningViewHolder
) : (Int, Boolean) -> Unit {

    override fun invoke(day: Int, completed: Boolean) {
        viewHolder.viewBinding.swipeLayout.setLeftSwipeEnabled(!completed)
        if (completed) {
            viewHolder.viewBinding.swipeToComplete.text =
                viewHolder.itemView.resources.getString(
                    R.string.challenges_dashboard_day_completed, day + 1
                )
        } else {
            viewHolder.viewBinding.swipeToComplete.text =
                viewHolder.itemView.resources.getString(
                    R.string.swipe_right_to_complete_day_n, day + 1
                )
        }
    }
}
