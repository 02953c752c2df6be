/*
 * Maps a Preferences flow to Flow<Int?> for one key: each collect wraps the collector in a
 * FirstStartVariantEmitter that reads key from every snapshot.
 */
package app.velralio

import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

public class FirstStartVariantFlow(public val source: Flow<Preferences>, public val key: PreferenceKey<*>) :   Flow<Int?> {

	override suspend fun collect(collector: FlowCollector<Int?>){
		source.collect(FirstStartVariantEmitter(collector, this))
	}
}
