package app.velralio

import app.data.preferences.GenericKey
import app.data.preferences.LtoSettings
import app.data.preferences.StringKey
import app.data.preferences.StringSetKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Re-emits the flow.key preference per source value as LtoSettings, or null otherwise.
 */
public class LtoVariantEmitter( 
	public val collector: FlowCollector<LtoSettings?>,
	public val flow: LtoVariantFlow
) :  FlowCollector<Preferences> {

	override suspend fun emit(value: Preferences){
		val preferenceReader = value as Preferences
		var pref : Any? = null

		when (val key = flow.key) {
			is GenericKey -> {
				val prefValue = preferenceReader.b(key.key)
				pref = prefValue ?: key.defaultValue
			}
			is StringKey -> {
				// Value is stored as a JSON string; a missing value falls back to the default
				val gson = Gson()
				var json : String? = null
				try {
					json = preferenceReader.b(key.key) as String?
					if (json != null) {
						// A JSON null also falls back to the key default.
						pref = gson.fromJson<LtoSettings?>(json, LtoVariantTypeToken().getType()) ?: flow.key.defaultValue
					} else {
						pref = flow.key.defaultValue
					}
				} catch (th: IllegalStateException) {
					// Only IllegalStateException yields the default; other failures propagate.
					pref = flow.key.defaultValue
				}
			}
			is StringSetKey -> {
				val prefValue = preferenceReader.b(key.key)
				pref = prefValue ?: key.defaultValue
			}
		}

		// GenericKey and StringSetKey values are only cast here, never parsed from JSON.
		collector.emit(pref as? LtoSettings)
	}
}
