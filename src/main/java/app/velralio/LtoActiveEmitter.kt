/*
 * Forwards each LtoSettings from upstream unchanged; a null value stops collection with a
 * NullPointerException before reaching collector.
 */
package app.velralio

import app.data.preferences.LtoSettings
import kotlinx.coroutines.flow.FlowCollector

public class LtoActiveEmitter( 
	public val collector: FlowCollector<LtoSettings>,
	flow: LtoActiveFlow
) :  FlowCollector<LtoSettings?> {

	override suspend fun emit(value: LtoSettings?){
		var value2 =value!!

		collector.emit(value2)
	}
}
