/*
 * Exposes one preference key as nullable Ints by sending each upstream snapshot through
 * PreferenceIntCollectorSecond.
 */
package app.fasting.onboarding

import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class PreferenceIntFlowSecond(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(PreferenceIntCollectorSecond(collector, key))
    }
}
