package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WaterMapFlowOne<T : Any>(private val upstream: Flow<T?>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect starts a new upstream collection. A null from upstream throws
        // NullPointerException and ends the flow.
        upstream.collect(WaterMapCollectorOne(collector))
    }
}

class WaterMapCollectorOne<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    // Upstream values are required to be non-null; they are passed on unchanged.
    override suspend fun emit(value: T?) {
        collector.emit(value!!)
    }
}
