/*
 * Maps a Preferences flow to Flow<LtoSettings?> for one key: each collect wraps the collector in
 * an LtoVariantEmitter, which decodes key from every snapshot.
 */
package app.velralio

import app.data.preferences.LtoSettings
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

public class LtoVariantFlow(public val source: Flow<Preferences>, public val key: PreferenceKey<*>) :   Flow<LtoSettings?> {

	override suspend fun collect(collector: FlowCollector<LtoSettings?>){
		source.collect(LtoVariantEmitter(collector, this))
	}
}
