package app.challenge.ui

import android.animation.Animator
import com.brivirel.fasting.tracker.challenges.widget.TutorialProgressView

/**
 * This progress view will be filled with 0 value after each step.
 */
internal class TutorialProgressListener(
    private val progressView: TutorialProgressView
) : (Animator) -> Unit {

    /**
     * Each call advances one step and restarts that step's fill at 0.
     */
    override fun invoke(animator: Animator) {
        progressView.currentStep++
        progressView.applyProgress(0f)
    }
}
