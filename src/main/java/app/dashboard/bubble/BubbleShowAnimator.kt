/*
 * Runnable that shows a bubble and then hides it again. The title slides up by
 * textTranslationOffset and fades in after a 50 ms delay. Five seconds later the whole bubble
 * moves by translationOffset, fades out and shrinks to 20% over 200 ms.
 */
package app.dashboard.bubble

import android.view.animation.LinearInterpolator
import com.brivirel.fasting.tracker.dashboard.widget.Bubble

class BubbleShowAnimator(private val bubble: Bubble) : Runnable {
    override fun run() {
        bubble.viewBinding.tvTitle.animate()
            .translationYBy(-bubble.textTranslationOffset)
            .alpha(1f)
            .setStartDelay(50)
            .withEndAction {
                bubble.animate()
                    .setInterpolator(LinearInterpolator())
                    .setDuration(200)
                    .translationYBy(bubble.translationOffset)
                    .alpha(0f)
                    .scaleX(0.2f)
                    .scaleY(0.2f)
                    .setStartDelay(5000)
                    .withEndAction {
                        // Restores the title to hidden at textTranslationOffset, so the next run's
                        // move of minus that offset ends at zero.
                        bubble.viewBinding.tvTitle.alpha = 0f
                        bubble.viewBinding.tvTitle.translationY = bubble.textTranslationOffset
                    }.start()
            }
            .start()
    }
}
