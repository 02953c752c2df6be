/*
 * Scales the settings icon's elevation with the app bar's collapse, and dismisses a visible bubble
 * that hides on scroll once the bar moves.
 */
package app.dashboard.ui

import com.brivirel.fasting.tracker.dashboard.DashboardFragment
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(
    private val owner: DashboardFragment,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset -50 with range 200 gives 0.25; fully collapsed gives 1.
        val alpha = -verticalOffset / appBarLayout.totalScrollRange.toFloat()
        val elevation = alpha * owner.timelineTodayElevation
        owner.viewBinding.settingsIcon.elevation = elevation
        if (verticalOffset != 0) {
            val dismiss = owner.bubbleView
            if (dismiss?.hidden == false && dismiss.hideOnScroll) {
                owner.bubbleView?.dismiss()
            }
        }
    }
}
