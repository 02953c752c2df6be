package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

// Drops the first emission and passes on only the later ones.
internal class FilteredChangesFlow(private val upstream: Flow<IndexedValue<Any?>>) : Flow<IndexedValue<Any?>> {

    override suspend fun collect(collector: FlowCollector<IndexedValue<Any?>>) {
        // Skips by index, not arrival: every item indexed 0 is dropped; others pass in order.
        upstream.collect { if (it.index != 0) collector.emit(it) }
    }
}
