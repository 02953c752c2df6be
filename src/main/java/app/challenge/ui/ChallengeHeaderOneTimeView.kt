/*
 * A 250 dp tall header that holds a challenge for ChallengeProvider and turns its two buttons into
 * one Boolean action: true from complete, false from give up. Unlike the calendar header it passes
 * no date. action is lateinit, so a tap before it is assigned throws.
 */
package app.challenge.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.challenge.model.Challenge
import app.challenges.dpToPx
import app.fasting.onboarding.matchesChallenge
import com.brivirel.fasting.tracker.databinding.ChallengesHeaderOneTimeBinding

class ChallengeHeaderOneTimeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i1: Int = 0
) : ConstraintLayout(context, attributeSet, i1), ChallengeProvider {

    val viewBinding by lazy(LazyThreadSafetyMode.NONE) { ChallengesHeaderOneTimeBinding.inflate(LayoutInflater.from(context), this) }
    override var challenge: Challenge? = null
    lateinit var action: (Boolean) -> Unit

    init {
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, resources.dpToPx(250f).toInt()
        )

        viewBinding.run {
            btnComplete.setOnClickListener { action(true) }
            btnGiveUp.setOnClickListener { action(false) }
        }
    }

    override fun isSelectable(challenge: Challenge) = matchesChallenge(challenge)

}
