/*
 * Repeating haptic tick that performs feedback on the circle and posts a fresh copy 300 ms later
 * while shouldRepeatScale is true.
 */
package app.challenges.dialog

import app.challenges.performHapticFeedback

class ScaleRetryRunnable(private val dialog: ChallengeDialog) : Runnable {
    override fun run() {
        dialog.circleView.performHapticFeedback()
        // The flag is checked after the tick, so a tick already posted still fires once after the
        // flag is cleared.
        if (dialog.shouldRepeatScale) dialog.circleView.postDelayed(ScaleRetryRunnable(dialog), 300)
    }
}
