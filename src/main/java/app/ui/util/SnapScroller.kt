/*
 * Smooth scroller that uses the given snap preference on both axes. It scales speed so that
 * scrolling across the whole content range takes about durationMs.
 */
package app.ui.util

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SnapScroller(
    private val recyclerView: RecyclerView,
    private val snapPreference: Int,
    private val durationMs: Long,
    private val vertical: Boolean,
    context: Context
) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference() = snapPreference

    override fun getVerticalSnapPreference() = snapPreference

    /**
     * Gives milliseconds per pixel: 300ms over a 3000px range is 0.1, so a 600px scroll takes
     * about 60ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        return durationMs.toFloat() / if (vertical) recyclerView.computeVerticalScrollRange() else recyclerView.computeHorizontalScrollRange()
    }
}
