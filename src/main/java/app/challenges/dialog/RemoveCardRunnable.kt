/*
 * Removes the give-up overlay from the dialog's root frame and fades the motion container to full
 * opacity over 200 ms. When showCard is true, onCardShown runs once the fade ends.
 */
package app.challenges.dialog

import app.challenge.ui.ChallengeGiveUpView

class RemoveCardRunnable(
    private val dialog: ChallengeDialog,
    private val giveUpView: ChallengeGiveUpView,
    private val showCard: Boolean,
) : Runnable {
    override fun run() {
        dialog.rootFrame.removeView(giveUpView)
        dialog.motionContainer.animate()
            .alpha(1f)
            .setDuration(200)
            .withEndAction {
                if (showCard) dialog.onCardShown()
            }.start()
    }
}
