/*
 * Maps a Preferences flow to Flow<Long?> for one key: each collect wraps the collector in an
 * LtoLongEmitter that reads key from every snapshot.
 */
package app.velralio

import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

public class LtoLongFlow(public val source: Flow<Preferences>, public val key: PreferenceKey<*>) :   Flow<Long?> {

	override suspend fun collect(collector: FlowCollector<Long?>){
		source.collect(LtoLongEmitter(collector, this))
	}
}
