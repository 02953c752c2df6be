/*
 * Copies each animated Int value into the swipe layout's offset, so the card follows
 * SwipeHintRunnable's animation.
 */
package app.dashboard.adapter

import android.animation.ValueAnimator

class SwipeOffsetUpdateListener(
    private val viewHolder: ChallengeRunningViewHolder
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        viewHolder.viewBinding.swipeLayout.offset = animation.animatedValue as Int
    }
}
