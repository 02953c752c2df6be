/*
 * Cold Flow that drops nullability from an upstream Boolean? flow by collecting it through
 * NonNullBooleanCollector, so any null fails the collection.
 */
package app.challenges.program

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullBooleanFlow(
    private val flow: Flow<Boolean?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NonNullBooleanCollector(collector))
    }
}
