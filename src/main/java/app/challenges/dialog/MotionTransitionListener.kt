/*
 * Pulses the circle of a ChallengeDialog when its MotionLayout completes a transition. The circle
 * fades in while growing to 110%, then shrinks back to 100%, over 300 ms each, and the dialog is
 * marked as animated. The other callbacks do nothing.
 */
package app.challenges.dialog

import androidx.constraintlayout.motion.widget.MotionLayout

class MotionTransitionListener(private val dialog: ChallengeDialog): MotionLayout.TransitionListener {
    override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
    }

    override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
    }

    override fun onTransitionTrigger(p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float) {
    }

    /**
     * This fires for every completed transition on the layout while the listener is attached,
     * including later ones.
     */
    override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
        dialog.circleView.animate()
            .alpha(1f)
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(300)
            .withEndAction {
                dialog.circleView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .start()
                // The flag is set as the shrink starts, not when it ends, so onCardShown can take
                // the rescale branch while the circle is still shrinking.
                dialog.animationEnded = true
            }
            .start()
    }
}
