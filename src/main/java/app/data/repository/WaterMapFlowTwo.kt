package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WaterMapFlowTwo<T : Any>(private val upstream: Flow<T?>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Upstream is collected afresh for every collector. Any null it emits throws
        // NullPointerException, which stops collection.
        upstream.collect(WaterMapCollectorTwo(collector))
    }
}

class WaterMapCollectorTwo<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    // Upstream values are required to be non-null; they are passed on unchanged.
    override suspend fun emit(value: T?) {
        collector.emit(value!!)
    }
}
