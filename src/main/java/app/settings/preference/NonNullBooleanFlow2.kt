/*
 * A Flow of Boolean that routes every value of the source through NonNullBooleanCollector;
 * collection stops with an exception at the first null.
 */
package app.settings.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanFlow2(
    private val source: Flow<Boolean?>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NonNullBooleanCollector(collector))
    }
}
