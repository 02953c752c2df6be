/*
 * Non-null view of a Flow<LtoSettings?>: collect subscribes source with an LtoCheckedEmitter, so a
 * null upstream value fails collection.
 */
package app.velralio

import app.data.preferences.LtoSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class LtoCheckedFlow(public val source: Flow<LtoSettings?>) :   Flow<LtoSettings> {

	override suspend fun collect(collector: FlowCollector<LtoSettings>){
		source.collect(LtoCheckedEmitter(collector, this))
	}
}
