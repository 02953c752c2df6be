/*
 * When the animation ends, restores maxLines, but only if the TextView's maxHeight still equals
 * the given maxHeight; if the height has changed since, maxLines is left alone.
 */
package app.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView

class MaxLinesRestorer(
    private val textView: TextView,
    private val maxHeight: Int,
    private val maxLines: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (textView.maxHeight == maxHeight)
            textView.maxLines = maxLines
    }
}
