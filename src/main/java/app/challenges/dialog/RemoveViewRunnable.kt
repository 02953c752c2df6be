/*
 * Removes the give-up overlay and fades the motion container to full opacity over 200 ms, without
 * calling onCardShown afterwards.
 */
package app.challenges.dialog

import app.challenge.ui.ChallengeGiveUpView

class RemoveViewRunnable(
    private val dialog: ChallengeDialog,
    private val giveUpView: ChallengeGiveUpView,
) : Runnable {
    override fun run() {
        dialog.rootFrame.removeView(giveUpView)
        dialog.motionContainer.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }
}
