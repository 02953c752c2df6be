/*
 * Drives a press-and-hold gesture on the challenge dialog. A press made after animationEnded is
 * set grows the icon, the accept button and the circle over 1800 ms. The circle's end action runs
 * only if its scale finishes without being cancelled. A release cancels the circle scale and then
 * takes one of two paths. It either finishes through onCardShown, or, when a current challenge
 * exists and shouldLogStart is still false, fades the dialog content and lays a give-up
 * confirmation over it, storing the answer in shouldLogStart.
 */
package app.challenges.dialog

import android.view.MotionEvent
import android.view.View
import app.challenge.ui.ChallengeGiveUpView
import com.dailyburn.fasting.tracker.R

class GiveUpTouchListener(private val giveUpView: ChallengeDialog) : View.OnTouchListener {
    /**
     * This always returns true, so the view consumes every touch event, and actions other than
     * down and up do nothing.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (giveUpView.animationEnded) {
                    //animate accept button and circle
                    giveUpView.foregroundIcon.animate()
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .setDuration(1800)
                            .start()

                    giveUpView.acceptButton.animate()
                            .scaleX(1.4f)
                            .scaleY(1.4f)
                            .setDuration(1800)
                            .start()

                    giveUpView
                            .circleView
                            .animate()
                            .scaleX(1.8f)
                            .scaleY(1.8f)
                            .setDuration(1800)
                            .withStartAction(StartScaleRunnable(giveUpView))
                            .withEndAction(AcceptAnimationRunnable(giveUpView))
                            .start()
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release before 1800 ms cancels the scale, and a cancelled ViewPropertyAnimator
                // skips its end action, so AcceptAnimationRunnable runs only after a full hold.
                giveUpView.circleView.animate().cancel()
                giveUpView.shouldRepeatScale = false
                // Once the give-up callback has set shouldLogStart to true, a later release skips
                // the confirmation and goes straight to onCardShown.
                if (!giveUpView.dialogType.hasChallenge() || giveUpView.shouldLogStart) {
                    giveUpView.onCardShown()
                } else {
                    giveUpView.motionContainer.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .withEndAction {
                                val rootFrameLayout = giveUpView.rootFrame

                                val challengeGiveUpView = ChallengeGiveUpView(
                                        giveUpView.context
                                )
                                challengeGiveUpView.setCallback(GiveUpCallbackFunction(giveUpView))
                                challengeGiveUpView.setText(R.string.challenge_giveup_current_alert)
                                rootFrameLayout.addView(challengeGiveUpView)
                            }.start()
                }
            }
        }
        return true
    }

    class GiveUpCallbackFunction(private val dialog: ChallengeDialog) : Function2<ChallengeGiveUpView, Boolean, Unit> {
        override operator fun invoke(view: ChallengeGiveUpView, shouldLogStart: Boolean) {
            view.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(RemoveCardRunnable(dialog, view, shouldLogStart))
                    .start()
            // The flag is set at once, before the 200 ms fade ends and before RemoveCardRunnable
            // runs.
            dialog.shouldLogStart = shouldLogStart
        }
    }
}
