package app.velralio

import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import r.l.c.i.d

/**
 * Emits the Long preference for key once per source element.
 */
public class LtoLongFlow(public val source: Flow<d>, public val key: PreferenceKey) :   Flow<Long?> {

	override suspend fun collect(collector: FlowCollector<Long?>){
		source.collect(LtoLongEmitter(collector, this))
	}
}
