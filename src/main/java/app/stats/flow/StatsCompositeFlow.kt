/*
 * Exposes a StatsComposite flow as list items, collecting upstream anew for each collector through
 * a StatsCompositeCollector.
 */
package app.stats.flow

import app.stats.list.StatsListItem
import com.brivirel.fasting.data.model.StatsComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatsCompositeFlow(private val f : Flow<StatsComposite>) : Flow<StatsListItem.CompositeItem> {
    override suspend fun collect(collector: FlowCollector<StatsListItem.CompositeItem>) {
        return f.collect(StatsCompositeCollector(collector, this))
    }

}
