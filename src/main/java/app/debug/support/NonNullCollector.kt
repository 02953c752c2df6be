/*
 * Forwards each Boolean downstream, throwing a NullPointerException when null arrives.
 */
package app.debug.support

import kotlinx.coroutines.flow.FlowCollector

class NonNullCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {

	override suspend fun emit(value: Boolean?) {

		collector.emit(value!!)
	}
}
