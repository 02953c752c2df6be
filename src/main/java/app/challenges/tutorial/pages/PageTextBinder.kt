/*
 * Function object that writes one step's text into the fragment's views and fades it in. Because
 * it is a () -> Unit, it fits ActionRunnable's constructor.
 */
package app.challenges.tutorial.pages

import com.brivirel.fasting.tracker.challenges.tutorial.ChallengesTutorialFragment

class PageTextBinder(
    private val fragment: ChallengesTutorialFragment,
    private val data: ActionOutData
) : (() -> Unit) {
    override fun invoke() {
        fragment.viewBinding.run {
            tvTitle.setText(data.title)
            // A bubble image sends the subtitle into the bubble, with the image at its start side.
            // Otherwise the plain subtitle view is used.
            if (data.bubbleImg == null) {
                tvSubtitle.setText(data.subtitle)
                tvSubtitle.animate().alpha(1f).translationY(0f).setStartDelay(0).setDuration(300).start()
            } else {
                tvBubble.setText(data.subtitle)
                tvBubble.setCompoundDrawablesRelativeWithIntrinsicBounds(data.bubbleImg, 0, 0, 0)
                bubble.animate().alpha(1f).translationY(0f).setStartDelay(0).setDuration(300).start()
            }
            tvTitle.animate().alpha(1f).translationY(0f).setStartDelay(0).setDuration(300).start()
        }
    }


}
