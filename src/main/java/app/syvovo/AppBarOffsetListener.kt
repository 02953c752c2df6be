/*
 * Moves the details header with the app bar's collapse. As the bar collapses, the image slides up,
 * its horizontal shift shrinks to zero, and the delete button's elevation rises.
 */
package app.syvovo

import com.brivirel.fasting.tracker.window_details.SyvoVoFragment
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(
    private val fragment: SyvoVoFragment
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset runs from 0 when expanded to -totalScrollRange when collapsed. For example,
        // an offset of -150 over a range of 300 gives a progress of 0.5.
        val collapseProgress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
        val expandProgress = 1 - collapseProgress
        fragment.viewBinding.imgDetails.run {
            translationY = -collapseProgress * measuredHeight / 2f
        }
        fragment.viewBinding.imgDetails.translationX = expandProgress * fragment.translationXDimen.value
        val deleteButtonElevation = collapseProgress * fragment.elevationDimen.value
        fragment.viewBinding.ivDelete.elevation = deleteButtonElevation
    }
}
