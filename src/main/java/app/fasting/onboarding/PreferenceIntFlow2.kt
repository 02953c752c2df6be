/*
 * Exposes one preference key as a flow of nullable Ints by passing every upstream snapshot through
 * PreferenceIntCollector.
 */
package app.fasting.onboarding

import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class PreferenceIntFlow2(private val flow: Flow<Preferences>, private val key: PreferenceKey<*>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(PreferenceIntCollector(collector, key))
    }
}
