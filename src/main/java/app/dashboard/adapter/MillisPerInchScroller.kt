/*
 * Smooth scroller that can run at a fixed speed given in milliseconds per inch, and that always
 * scrolls so the target view's start lines up with the start of the box.
 */
package app.dashboard.adapter

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class MillisPerInchScroller(
    context: Context,
    /**
     * If not set, the default scrolling speed is used.
     */
    private val millsPerInch: Long? = null,
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return if (millsPerInch != null) {
            // Converts to milliseconds per pixel: 100 ms per inch at 400 dpi gives 0.25 ms per
            // pixel.
            millsPerInch.toFloat() / displayMetrics.densityDpi
        } else {
            super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    /**
     * Ignores snapPreference and both ends.
     */
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int = boxStart - viewStart
}
