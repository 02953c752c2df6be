/*
 * Turns a Preferences flow into a nullable Int flow for one key; the collector reads key from this
 * flow on every snapshot.
 */
package app.stats.flow

import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PreferenceIntegerFlow(private val f : Flow<Preferences>,
                            val key: PreferenceKey<*>
): Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        val p = PreferenceIntegerCollector(collector, this)
        return f.collect(p)
    }

}
