/*
 * Collapses the stats app bar without animation and passes the triple on as the scroll adapter's
 * new selection.
 */
package app.stats.flow

import com.brivirel.fasting.tracker.stats.StatsFragment
import org.threeten.bp.LocalDate

class AppBarCollapseRelay(
    private val owner: StatsFragment
) : (Triple<*, *, *>) -> Unit {

    override fun invoke(triple: Triple<*, *, *>) {
        owner.viewBinding.appBar.setExpanded(false, false)
        // Only the Triple type is checked; wrong element types fail later, where they are read.
        @Suppress("UNCHECKED_CAST")
        owner.scrollDataAdapter.updateSelection(triple as Triple<LocalDate, LocalDate, Boolean>)
    }
}
