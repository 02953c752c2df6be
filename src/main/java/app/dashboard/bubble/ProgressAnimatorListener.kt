/*
 * Pushes each animator frame's value into a RecentFastingLayout's progress bar.
 */
package app.dashboard.bubble

import android.animation.ValueAnimator
import com.brivirel.fasting.tracker.dashboard.widget.RecentFastingLayout

class ProgressAnimatorListener(val layout: RecentFastingLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast requires an integer-valued animator; any other value type throws
        // ClassCastException.
        layout.viewBinding.progress.progress = animation.animatedValue as Int
    }
}
