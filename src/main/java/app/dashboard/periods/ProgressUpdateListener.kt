/*
 * Copies each animator frame onto the progress ring, cut down to a whole number.
 */
package app.dashboard.periods

import android.animation.ValueAnimator

class ProgressUpdateListener(
    private val holder: ProgressViewHolder,
    running: Boolean
) : ValueAnimator.AnimatorUpdateListener  {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = (animation.animatedValue as Float).toInt()
        // Exactly 100 is written as 101, while 99.9 becomes 99.
        holder.binding.progressBar.progress = if (progress == 100) 101 else progress
    }
}
