/*
 * Cold Flow that reads one preference as Boolean?: each collect subscribes to the DataStore flow
 * and maps every snapshot through a DataStoreBooleanCollector.
 */
package app.challenges.program

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStoreBooleanFlow(
    private val flow: Flow<Preferences>,
    val key : PreferenceKey<*>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(DataStoreBooleanCollector(collector, this))
    }

}
