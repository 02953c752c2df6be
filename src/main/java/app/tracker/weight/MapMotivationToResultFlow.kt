/*
 * Wraps each upstream motivation in a new Event2 and emits it, one event per value, in upstream
 * order.
 */
package app.tracker.weight

import app.ui.util.Event2
import com.brivirel.fasting.data.model.Motivation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapMotivationToResultFlow(
    private val upstream: Flow<Motivation>,
) : Flow<Event2<Motivation>> {

    override suspend fun collect(collector: FlowCollector<Event2<Motivation>>) {
        upstream.collect { motivation ->
            collector.emit(Event2(motivation))
        }
    }
}
