/*
 * Wraps each StatsComposite from upstream in a StatsListItem.CompositeItem, one item per
 * composite, in arrival order.
 */
package app.stats.flow

import app.stats.list.StatsListItem
import com.brivirel.fasting.data.model.StatsComposite
import kotlinx.coroutines.flow.FlowCollector

class StatsCompositeCollector(
    private val collector: FlowCollector<StatsListItem.CompositeItem>,
    flow : StatsCompositeFlow) : FlowCollector<StatsComposite> {
    override suspend fun emit(composite: StatsComposite) {
        return collector.emit (
            StatsListItem.CompositeItem( composite )
        )
    }

}
