/*
 * Shows one challenge as a 250 dp tall card with its title and a spannable description, and reacts
 * to its accept button. A tap first passes the stored challenge to the accept callback. It then
 * builds a join-tapped analytics event, writes it to the debug log and sends it to the SDK. Both
 * challenge and accept are lateinit, so setChallenge must run and accept must be assigned before
 * the button is tapped, or reading them throws.
 */
package app.challenge.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.JoinChallengeTapped
import app.challenge.model.Challenge
import app.challenges.dpToPx
import app.fasting.onboarding.ChallengeUi
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.databinding.ChallengesHeaderOfTheDayBinding
import timber.log.Timber

internal class ChallengeHeaderView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Inflated into this view on first use, without locking; init reads it, so inflation happens
     * during construction.
     */
    val viewBinding: ChallengesHeaderOfTheDayBinding by lazy(LazyThreadSafetyMode.NONE) {
        ChallengesHeaderOfTheDayBinding.inflate(LayoutInflater.from(context), this)
    }

    private lateinit var challenge: Challenge

    lateinit var accept: (Challenge) -> Unit

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.dpToPx(250f).toInt())
        viewBinding.btnAccept.setOnClickListener {
            accept(challenge)
            val event = JoinChallengeTapped(
                type = ChallengeEvent.ChallengeType.forFlag(challenge.duration.oneTime),
                source = ChallengeEvent.ChallengeSource.CODOnChallengesScreen,
                challenge = challenge
            )
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
    }

    fun setChallenge(challenge: Challenge) {
        this.challenge = challenge
        viewBinding.tvTitle.setText(challenge.nameResId)
        viewBinding.tvWhy.text = ChallengeUi.toSpannableDescription(challenge, context)
    }
}
