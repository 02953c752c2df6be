/*
 * Exposes a Flow<LtoSettings?> as Flow<LtoSettings>; collecting routes every source value through
 * LtoActiveEmitter, which rejects nulls.
 */
package app.velralio

import app.data.preferences.LtoSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class LtoActiveFlow(public val source: Flow<LtoSettings?>) :   Flow<LtoSettings> {

	override suspend fun collect(collector: FlowCollector<LtoSettings>){
		source.collect(LtoActiveEmitter(collector, this))
	}
}
