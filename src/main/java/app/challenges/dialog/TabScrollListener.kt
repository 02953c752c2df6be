/*
 * Moves the tab selection to follow the list. When a drag starts, tab-triggered scrolling is
 * switched off.
 */
package app.challenges.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

internal class TabScrollListener(private val tabLayout: TabLayout, private val allowScrollCallback: (Boolean) -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { allowScrollCallback(false) }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // When no item is fully visible, the first partly visible one is used instead. For
            // example, with item 2 half shown, tab 2 is selected.
            var position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (position < 0) { position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
            // Selecting the tab triggers onTabSelected, which skips scrolling because the drag
            // turned it off.
            tabLayout.selectTab(tabLayout.getTabAt(position))
        }
    }
}
