/*
 * Forwards each nullable Int from upstream unchanged; a null value stops collection with a
 * NullPointerException.
 */
package app.velralio

import kotlinx.coroutines.flow.FlowCollector

public class FirstStartCheckedEmitter(
	public val collector: FlowCollector<Int>,
	flow: FirstStartCheckedFlow
) :  FlowCollector<Int?> {

	override suspend fun emit(value: Int?){
		val value2 =value!!

		collector.emit(value2)
	}
}
