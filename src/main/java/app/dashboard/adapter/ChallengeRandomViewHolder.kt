/*
 * View holder for a suggested challenge card, inflated from its binding without attaching to the
 * parent. The start button opens the challenges list. The accept button starts the bound challenge
 * and then logs a join event. The binder must assign the challenge field before the accept button
 * is tapped, because the click handler reads it.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.JoinChallengeTapped
import app.challenge.model.Challenge
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.ItemChallengeRandomBinding

class ChallengeRandomViewHolder(
    parent: ViewGroup,
    onOpenChallenges: () -> Unit,
    onStartChallenge: (Challenge) -> Unit
) : BindingViewHolder<ItemChallengeRandomBinding>(
    ItemChallengeRandomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {

    /**
     * This is lateinit and only read in the accept handler, so a tap before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var challenge: Challenge

    init {
        viewBinding.startButton.setOnClickListener(ChallengeOpenClickListener(onOpenChallenges))
        viewBinding.acceptButton.setOnClickListener {
            // The start callback runs before the event is built and logged, so it has already
            // happened if logging throws.
            onStartChallenge(challenge)
            // The event records single-day versus multi-day type and the dashboard source, is
            // written under the "BrivirelAnalytics" tag, then sent to BrivirelSdk.
            val event = JoinChallengeTapped(
                ChallengeEvent.ChallengeType.forFlag(challenge.duration.isSingleDay),
                ChallengeEvent.ChallengeSource.CODOnDashboard,
                challenge
            )
            timber.log.Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
    }

    /**
     * Only forwards clicks to the open callback; the clicked view is ignored.
     */
    class ChallengeOpenClickListener(
        private val onOpenChallenges: () -> Unit
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            onOpenChallenges()
        }
    }
}
