/*
 * Smooth scroller that centers the target view and can override the scroll speed in milliseconds
 * per inch.
 */
package app.dashboard.adapter

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedScroller constructor(
    context: Context,
    private val millsPerInch: Long? = null
) : LinearSmoothScroller(context) {

    // Aligns the center of the view with the center of the box.
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // A box of 0..1000 and a view of 100..300 give 500 - 200 = 300. snapPreference is ignored.
        return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 100 ms per inch at 400 dpi gives 0.25 ms per pixel. A null value keeps the default
        // speed.
        return millsPerInch
            ?.let { it.toFloat() / displayMetrics.densityDpi }
            ?: super.calculateSpeedPerPixel(displayMetrics)
    }
}
