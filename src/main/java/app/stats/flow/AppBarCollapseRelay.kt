package app.stats.flow

import com.brivirel.fasting.tracker.stats.StatsFragment

class AppBarCollapseRelay(
    private val owner: StatsFragment
) : (Triple<*, *, *>) -> Unit {

    override fun invoke(triple: Triple<*, *, *>) {
        // Collapses the app bar without animation before scrolling to the item.
        owner.viewBinding.appBar.setExpanded(false, false)
        owner.scrollDataAdapter.scrollTo(triple)
    }
}
