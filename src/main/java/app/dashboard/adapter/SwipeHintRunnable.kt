/*
 * Plays a swipe hint on a running challenge card. Over 1800 ms it moves the offset from its
 * current value to a quarter of the right edge, back, to the negative quarter, and back again.
 * After the same 1800 ms it calls animShowed.
 */
package app.dashboard.adapter

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

class SwipeHintRunnable(
    private val viewHolder: ChallengeRunningViewHolder
) : Runnable {

    override fun run() {
        val onAnimationFinished = viewHolder.animShowed
        val swipeLayout = viewHolder.viewBinding.swipeLayout
        val start = swipeLayout.left
        // For example, a right edge of 800 px gives hint stops of 200 and -200.
        val centerLeft = swipeLayout.right / 4
        val centerRight = -swipeLayout.right / 4
        val anim = ValueAnimator.ofInt(
            swipeLayout.offset,
            centerLeft,
            swipeLayout.offset,
            centerRight,
            swipeLayout.offset
        )
        anim.duration = 1800
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addUpdateListener(SwipeOffsetUpdateListener(viewHolder))
        anim.start()

        viewHolder.itemView.postDelayed({
            onAnimationFinished()
        }, 1800)
    }
}
