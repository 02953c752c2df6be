/*
 * Exposes a composite-list flow as TimelineDayItem lists, collecting upstream anew for each
 * collector through a FastingWindowCollector.
 */
package app.stats.flow

import com.brivirel.fasting.data.model.TimelineDayCalendarComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FastingWindowFlow(private val f : Flow<List<TimelineDayCalendarComposite>>) : Flow<List<TimelineDayItem>> {
    override suspend fun collect(collector: FlowCollector<List<TimelineDayItem>>) {
        return f.collect(FastingWindowCollector(collector, this))
    }

}
