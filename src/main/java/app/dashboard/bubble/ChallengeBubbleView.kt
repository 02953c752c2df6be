/*
 * Swipe-dismissable bubble that shows an active challenge. It fills in the time remaining and a
 * title built around the challenge's name.
 */
package app.dashboard.bubble

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.challenge.model.Challenge
import app.debug.support.SwipeDismissView
import app.fasting.onboarding.getFormattedLeftTime
import com.brivirel.fasting.tracker.databinding.ChallengeBubbleViewBinding
import com.dailyburn.fasting.tracker.R

class ChallengeBubbleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SwipeDismissView<Challenge>(context, attributeSet, defStyleAttr) {
    /**
     * Inflated into this view on first access, with no thread locking, so it must be touched only
     * from the UI thread.
     */
    private val binding: ChallengeBubbleViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ChallengeBubbleViewBinding.inflate(LayoutInflater.from(context), this)
    }

    val viewBinding get() = binding

    /**
     * Runs inside the challenge's scope, so getRemainingTime and nameResId belong to the
     * challenge.
     */
    override fun bind(data: Challenge) = with(data) {
        viewBinding.timeLeft.text = getRemainingTime().getFormattedLeftTime(resources)
        viewBinding.title.text =
            resources.getString(
                R.string.challenge_dashboard_active_bubble_title,
                resources.getString(nameResId)
            )
    }
}
