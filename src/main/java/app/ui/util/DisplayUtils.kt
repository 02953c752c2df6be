/*
 * Converts dp to pixels using the system density, which is read once; the result is truncated, so
 * 1dp at density 1.5 gives 1.
 */
package app.ui.util

import android.content.res.Resources

class DisplayUtils {

    companion object {
        private val density: Float = Resources.getSystem().displayMetrics.density

        fun dpToPx(dp: Int) = (dp * density).toInt()
    }
}
