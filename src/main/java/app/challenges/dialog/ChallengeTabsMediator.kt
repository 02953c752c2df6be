/*
 * Keeps a TabLayout in step with a horizontally scrolled list of sections. The list's adapter
 * defines one tab per item and any adapter change rebuilds them. A tab tap smooth-scrolls the list
 * through ScrollToTabListener. When a drag settles, TabScrollListener selects the matching tab
 * and, through SetScrollAllowedCallback, stops that selection from scrolling the list back. attach
 * must run before anything else, and detach undoes it.
 */
package app.challenges.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ChallengeTabsMediator(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy,
    private val tabClicked: (Int) -> Unit,
    private val autoRefresh: Boolean = false
) {

    private var adapter: RecyclerView.Adapter<*>? = null
    private var autoRefreshEnabled: Boolean = false
    private var scrollListener: TabScrollListener? = null
    var selectionListener: ScrollToTabListener? = null
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Every kind of adapter change, including moves and payload updates, triggers a full rebuild
     * of the tabs rather than a partial one.
     */
    internal inner class TabsDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() { populateTabs() }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { populateTabs() }
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { populateTabs() }
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { populateTabs() }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { populateTabs() }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { populateTabs() }
    }

    /**
     * Takes the list's adapter, rebuilds the tabs on its changes and keeps tab and list scrolling in
     * step until detach.
     */
    fun attach() {
        adapter = recyclerView.adapter
        autoRefreshEnabled = autoRefresh
        // The callback reads selectionListener only when it fires, so it works even though that
        // listener is created on the next line.
        scrollListener = TabScrollListener(tabLayout, SetScrollAllowedCallback(this)).also { recyclerView.addOnScrollListener(it) }
        selectionListener = ScrollToTabListener(recyclerView, tabClicked).also { tabLayout.addOnTabSelectedListener(it) }
        adapterObserver = TabsDataObserver().also { adapter?.registerAdapterDataObserver(it) }
        // This runs last so that the first selection already reaches the registered tab listener,
        // scrolling the list and calling tabClicked.
        populateTabs()
    }

    fun detach() {
        // The observer is unregistered before the adapter reference is dropped. Clearing the
        // fields afterwards makes a second detach do nothing.
        adapterObserver?.let { adapter?.unregisterAdapterDataObserver(it) }
        selectionListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        adapterObserver = null
        selectionListener = null
        scrollListener = null
        adapter = null
    }

    // Rebuilds one tab per adapter item and selects the tab of the first fully visible item
    fun populateTabs() {
        // After this, no tab is selected, so the selection below fires the listener for any index
        // that has a tab.
        tabLayout.removeAllTabs()
        if (adapter != null) {
            val newItemCount = adapter!!.itemCount
            for (i in 0 until newItemCount) {
                val tab = tabLayout.newTab()
                tabConfigurationStrategy.onConfigureTab(tab, i)
                // Tabs are added unselected so that only one selection happens, below.
                tabLayout.addTab(tab, false)
            }
            if (newItemCount > 0) {
                // The last tab is the upper bound. With 4 items and item 1 fully visible, tab 1 is
                // picked. A visible index above 3 would keep tab 3.
                var newTabIndexToSelect = tabLayout.tabCount - 1
                val firstVisibleItemIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (firstVisibleItemIndex <= newTabIndexToSelect) {
                    newTabIndexToSelect = firstVisibleItemIndex
                }
                if (newTabIndexToSelect != tabLayout.selectedTabPosition) {
                    val tabToSelect: TabLayout.Tab? =
                        tabLayout.getTabAt(newTabIndexToSelect)
                    tabLayout.selectTab(tabToSelect)
                }
            }
        }
    }
}
