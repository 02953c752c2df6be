package app.challenges.dialog

import androidx.recyclerview.widget.RecyclerView
import app.dashboard.adapter.MillisPerInchScroller
import com.google.android.material.tabs.TabLayout

/**
 * Smooth-scrolls the list to a tapped tab's item and reports the tab's position. This is skipped
 * once after a drag has disabled it.
 */
class ScrollToTabListener(private val recyclerView: RecyclerView, private val clicked: (Int) -> Unit) : TabLayout.OnTabSelectedListener {

    /**
     * Set to false by SetScrollAllowedCallback during a drag. It is reset to true after every
     * selection.
     */
    var shouldScroll = true

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (shouldScroll) {
            recyclerView.layoutManager?.let {
                val smoothScroller = MillisPerInchScroller(recyclerView.context)
                smoothScroller.targetPosition = tab.position
                it.startSmoothScroll(smoothScroller)
            }
            // Reported only when the scroll ran, so tab selections that follow a drag do not reach
            // the callback.
            clicked.invoke(tab.position)
        }
        shouldScroll = true
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
