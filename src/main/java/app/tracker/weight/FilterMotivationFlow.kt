/*
 * Forwards only the motivation events whose content is non-null and silently drops the rest.
 */
package app.tracker.weight

import app.ui.util.Event2
import com.brivirel.fasting.data.model.Motivation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterMotivationFlow(
    private val upstream: Flow<Event2<Motivation>>,
) : Flow<Event2<Motivation>> {

    override suspend fun collect(collector: FlowCollector<Event2<Motivation>>) {
        upstream.collect { eventMotivation ->
            eventMotivation.content?.let {
                // The whole event is re-emitted, not its unwrapped content, so downstream still
                // receives an Event2.
                collector.emit(eventMotivation)
            }
        }
    }
}
