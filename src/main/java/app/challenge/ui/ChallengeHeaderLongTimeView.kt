/*
 * A 250 dp tall header that holds a challenge for ChallengeProvider and has a calendar of days.
 * Both buttons feed one action lambda: complete passes the day selected in the calendar adapter,
 * and give up passes null. action is lateinit, so it must be assigned before the first tap.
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
import com.brivirel.fasting.tracker.databinding.ChallengesHeaderLongTimeBinding
import org.threeten.bp.LocalDate

class ChallengeHeaderLongTimeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, attributeSet, i), ChallengeProvider {
    val viewBinding by lazy(LazyThreadSafetyMode.NONE) { ChallengesHeaderLongTimeBinding.inflate(LayoutInflater.from(context), this) }
    override var challenge: Challenge? = null
    /**
     * The Boolean result is discarded by both click listeners.
     */
    lateinit var action: (LocalDate?) -> Boolean

    init {
        layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, resources.dpToPx(250f).toInt()
        )

        viewBinding.run {
            btnComplete.setOnClickListener {
                // The cast fails unless rvCalendar holds a ChallengeCalendarAdapter at click time.
                action((rvCalendar.adapter as ChallengeCalendarAdapter).selectedDay)
            }
            btnGiveUp.setOnClickListener { action(null) }
        }
    }

    /**
     * Selectability is decided by matchesChallenge, with this view as receiver.
     */
    override fun isSelectable(challenge: Challenge) = matchesChallenge(challenge)
}
