/*
 * Wraps a nullable Boolean flow so collectors get non-null values, failing on null through
 * NonNullCollector.
 */
package app.debug.support

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {

	override suspend fun collect(collector: FlowCollector<Boolean>) {

		flow.collect(NonNullCollector(collector))
	}
}
