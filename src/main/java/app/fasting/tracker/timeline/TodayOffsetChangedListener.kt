/*
 * Fades in and raises the Today label as the app bar collapses. Its alpha and elevation both scale
 * with the fraction of the bar that has collapsed.
 */
package app.fasting.tracker.timeline

import com.brivirel.fasting.tracker.timeline.TimelineFragment
import com.google.android.material.appbar.AppBarLayout

internal class TodayOffsetChangedListener(
    private val fragment: TimelineFragment
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ) {

        // verticalOffset is zero when the bar is expanded and negative as it collapses, so an
        // offset of -60 with a range of 120 gives 0.5.
        val fraction = (-verticalOffset.toFloat()) / appBarLayout.totalScrollRange
        val elevationValue = fragment.elevation * fraction
        val view = fragment.viewBinding.tvToday
        view.alpha = fraction
        view.elevation = elevationValue
    }
}
