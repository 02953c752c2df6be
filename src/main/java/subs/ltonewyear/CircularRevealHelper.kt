/*
 * Animates a view in with a growing circle when the launching intent carries a center point, and
 * out with a shrinking circle around the same point. The constructor reads the center and hides
 * the view. It then waits for the first layout, because the radius needs the view's measured size.
 * Without both extras the view is shown at once. In that case hideWithReveal still runs, centered
 * at 0,0.
 */
package subs.ltonewyear

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator

class CircularRevealHelper(private val view: View, intent: Intent, private val activity: Activity) {

    companion object {
        const val EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X"
        const val EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y"
    }

    // the coordinates of the circular reveal animation's center
    private var revealX: Int = 0
    private var revealY: Int = 0

    init {
        with(intent) {
            // Both coordinates are required; with only one present the view is shown without
            // animation.
            if (hasExtra(EXTRA_CIRCULAR_REVEAL_X) && hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
                // Kept invisible so the view does not appear fully drawn before the circle starts
                // growing.
                view.visibility = View.INVISIBLE
                revealX = getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0)
                revealY = getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0)
                // wait for the first layout pass to be finished
                val viewTreeObserver = view.viewTreeObserver
                if (viewTreeObserver.isAlive)
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            revealActivity(revealX, revealY)
                            // The listener is removed after its first call, so the reveal plays
                            // once rather than on every layout pass.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    private fun revealActivity(x: Int, y: Int) {
        // the final animation radius when the view is fully revealed
        val finalRadius = 1.1 * (if (view.width < view.height) view.height else view.width)
        val anim = ViewAnimationUtils.createCircularReveal(view, x, y, 0f, finalRadius.toFloat()).apply {
            duration = 600
            interpolator = AccelerateInterpolator()
        }
        view.visibility = View.VISIBLE
        anim.start()
    }

    fun hideWithReveal(callback: () -> Unit) {
        // the final animation radius when the view is fully hidden
        val finalRadius = 1.1 * (if (view.width < view.height) view.height else view.width)
        val anim = ViewAnimationUtils.createCircularReveal(
            view, revealX, revealY, finalRadius.toFloat(), 0f
        ).apply {
            duration = 600
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.INVISIBLE
                    // prevent closing animation
                    activity.overridePendingTransition(0, 0)
                    // Runs only after the view is already invisible.
                    callback()
                }
            })
        }
        anim.start()
    }
}
