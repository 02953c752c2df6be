/*
 * Passes each upstream LtoSettings to collector as is; a null value throws NullPointerException
 * and ends collection.
 */
package app.velralio

import app.data.preferences.LtoSettings
import kotlinx.coroutines.flow.FlowCollector

public class LtoCheckedEmitter( 
	public val collector: FlowCollector<LtoSettings>,
	flow: LtoCheckedFlow
) :  FlowCollector<LtoSettings?> {

	override suspend fun emit(value: LtoSettings?){
		var value2 =value!!

		collector.emit(value2)
	}
}
