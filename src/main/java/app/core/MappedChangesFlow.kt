/*
 * Strips the index from each upstream element and emits only its value, in the same order,
 * dropping nothing.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class MappedChangesFlow(private val upstream: Flow<IndexedValue<Any?>>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return upstream.collect { collector.emit(it.value) }
    }
}
