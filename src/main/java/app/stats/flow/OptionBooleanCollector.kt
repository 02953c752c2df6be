package app.stats.flow

import app.data.preferences.GenericKey
import androidx.datastore.preferences.core.Preferences
import app.data.preferences.StringKey
import app.data.preferences.StringSetKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class OptionBooleanCollector(
    private val collector: FlowCollector<Boolean?>,
    private val flow: OptionBooleanFlow,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val result: Any? = when (val key = flow.preferenceKey) {
            is GenericKey -> value.get(key.key) ?: key.defaultValue
            is StringKey -> {
                val gson = Gson()
                // Only IllegalStateException falls back to the default; other parse or cast
                // exceptions reach the downstream collector.
                try {
                    (value.get(key.key2) as String?)?.let {
                        // The stored string is parsed as JSON, e.g. "true" gives true; JSON null
                        // gives the default.
                        val list: Boolean? = gson.fromJson(it, OptionBooleanTypeToken().type)
                        list ?: key.defaultValue
                    } ?: key.defaultValue
                } catch (e: IllegalStateException) {
                    key.defaultValue
                }
            }
            is StringSetKey -> (value.get(key.key3) as Set<String>?) ?: key.defaultValue3
        }
        // A stored value of another type is emitted as null.
        collector.emit(result as? Boolean)
    }
}
