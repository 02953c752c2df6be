/*
 * Full-screen dialog for one challenge with two layouts: a finished-state layout whose button
 * starts over, or a tap-and-hold layout driven by a MotionLayout. In the hold layout, onCardShown
 * is the entry point: it logs a join tap and runs the transition to its end. That transition's
 * listener pulses the circle and sets animationEnded, and a later call to onCardShown then only
 * resets the scale. The public mutable flags shouldRepeatScale, animationEnded and shouldLogStart
 * are read and written by helper runnables and listeners in this package. Views are looked up
 * lazily, so none may be touched before setContentView runs in onCreate.
 */
package app.challenges.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.ChallengeScreen
import app.analytics.events.challenge.JoinChallengeTapped
import app.challenge.model.Challenge
import app.challenges.dialog.ChallengeItem.ActiveChallenge
import app.debug.support.FullScreenDialog
import app.fasting.onboarding.ChallengeUi.toSpannableDescription
import app.ui.util.lazyBind
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R
import app.core.sos.Analytics

class ChallengeDialog(
    activity: MainActivity,
    val challenge: Challenge,
    val accept: (Challenge, Boolean) -> Unit,
    val dialogType: ActiveChallenge,
    val forceTransition: Boolean = false,
    val allowToStart: Boolean,
    val isFirstChallenge: Boolean,
    source: ChallengeScreen,
) : FullScreenDialog(activity) {

    companion object {
        const val ZERO_INDEX = 0
    }

    // Analytics source matching the screen the dialog was opened from
    val eventSource: ChallengeEvent.ChallengeSource =
        when (source) {
            // The when is used as a value and has no else branch, so any new ChallengeScreen case
            // must get a mapping here before the code compiles.
            ChallengeScreen.Dashboard -> ChallengeEvent.ChallengeSource.CODOnDashboard
            ChallengeScreen.ChallengesHeader -> ChallengeEvent.ChallengeSource.CODOnChallengesScreen
            ChallengeScreen.ChallengesList -> ChallengeEvent.ChallengeSource.NewInChallengesList
            ChallengeScreen.Top10 -> ChallengeEvent.ChallengeSource.Top10Category
            ChallengeScreen.ProgramScreen -> ChallengeEvent.ChallengeSource.ProgramScreen
        }

    /**
     * Each view is found by id on first access, and the !! throws if the content view set in
     * onCreate has no such id.
     */
    val titleIcon: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.ivTitle)!! }
    val titleView: TextView by lazy { findViewById<TextView>(R.id.tvTitle)!! }
    val subtitleView: TextView by lazy { findViewById<TextView>(R.id.tvSubtitle)!! }
    val closeButton: ImageButton by lazy { findViewById<ImageButton>(R.id.ibtClose)!! }
    val acceptButton: View by lazy { findViewById<View>(R.id.btnAccept)!! }
    /**
     * motionContainer and motionLayout resolve the same R.id.motion view. One is a plain View used
     * for alpha fades, the other is typed as MotionLayout.
     */
    val motionContainer: View by lazy { findViewById<View>(R.id.motion)!! }
    val rootFrame: FrameLayout by lazy { findViewById<FrameLayout>(R.id.root)!! }

    /**
     * Starts false and is never set in this class. AcceptAnimationRunnable reads it to decide
     * whether to log an abort of the challenge held in dialogType.
     */
    var shouldLogStart = false
    /**
     * MotionTransitionListener sets this to true after the pulse grows the circle. From then on,
     * onCardShown only rescales the button and circle.
     */
    var animationEnded = false

    val foregroundIcon: ImageView by lazy { findViewById<ImageView>(R.id.ivBtnForeground)!! }
    val promiseTitle: TextView by lazyBind(R.id.tvPromiseTitle)
    val tapAndHold: TextView by lazyBind(R.id.tvTapAndHold)

    val foregroundText: TextView by lazy { findViewById<TextView>(R.id.tvBtnForeground)!! }
    val tipText: TextView by lazy { findViewById<TextView>(R.id.tvTip)!! }
    val circleView: View by lazy { findViewById<View>(R.id.circle)!! }
    val motionLayout: MotionLayout by lazy { findViewById<MotionLayout>(R.id.motion)!! }

    /**
     * Property initializers and init blocks run in order, so this is true right after
     * construction. StartScaleRunnable sets it again, and the accept and card-shown paths clear
     * it.
     */
    var shouldRepeatScale = false

    init {
        shouldRepeatScale = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isOpen picks the finished layout with a start-over click. Otherwise the hold layout is
        // used, where the accept button is driven by touch.
        if (dialogType.isOpen) {
            setContentView(R.layout.challenge_dialog_view_doned)

            acceptButton.setOnClickListener(StartOverClickListener(this))
        } else {
            setContentView(R.layout.challenge_dialog_view)
            // After 300 ms, and only when both allowToStart and forceTransition are true, the
            // label is hidden and onCardShown runs without user input. Because forceTransition is
            // true on that path, no join-tap event is logged.
            foregroundText.apply {
                postDelayed({
                    if (allowToStart && forceTransition) {
                        visibility = View.GONE
                        onCardShown()
                    }
                }, 300)
            }
            // The tip stays visible only for the first challenge.
            if (!isFirstChallenge) {
                tipText.text = ""
            }
            acceptButton.setOnTouchListener(GiveUpTouchListener(this))
        }

        // These bindings run for both layouts, so each layout must contain the title icon, title,
        // subtitle and close button ids.
        titleIcon.setImageResource(challenge.challengeData.icon)
        titleView.setText(challenge.nameResId)
        subtitleView.text = toSpannableDescription(challenge, context)

        closeButton.setOnClickListener { dismiss() }
    }

    /**
     * If starting is not allowed, the dialog closes and a "Challenges Card" event is tracked.
     * After the pulse, the scale loop stops and the button and circle return to scale 1 over 200
     * ms. Otherwise the transition runs only from the initial state, so a call made mid-transition
     * does nothing.
     */
    fun onCardShown() {
        if (allowToStart) {
            if (animationEnded) {
                shouldRepeatScale = false
                acceptButton.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start()
                circleView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start()
            } else if (motionLayout.currentState == R.id.initial) {
                if (!forceTransition) {
                    val event = JoinChallengeTapped(
                        type = ChallengeEvent.ChallengeType.forFlag(
                            challenge.duration.oneTime
                        ),
                        source = eventSource,
                        challenge = challenge
                    )
                    timber.log.Timber.tag("BrivirelAnalytics")
                        .d("%s, data: %s.", event.name, event.data.toString())
                    BrivirelSdk.logEvent(event)
                }

                // The listener is attached just before transitionToEnd so that its
                // onTransitionCompleted fires for this run.
                motionLayout.setTransitionListener(MotionTransitionListener(this))
                motionLayout.transitionToEnd()
            }
        } else {
            dismiss()
            Analytics.trackEvent("Challenges Card")
        }
    }

}
