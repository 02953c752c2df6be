/*
 * Decodes the entry named by LtoVariantFlow's key from each Preferences snapshot into a nullable
 * LtoSettings. String keys hold JSON parsed with Gson, other kinds of key are read directly, and
 * absent entries take the key's default.
 */
package app.velralio

import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.LtoSettings
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

public class LtoVariantEmitter( 
	public val collector: FlowCollector<LtoSettings?>,
	public val flow: LtoVariantFlow
) :  FlowCollector<Preferences> {

	override suspend fun emit(value: Preferences){
		val preferenceReader = value as Preferences
		var pref : Any? = null

		when (val key = flow.key) {
			is GenericKey<*> -> {
				val prefValue = preferenceReader[key.key]
				pref = prefValue ?: key.defaultValue
			}
			is StringKey<*> -> {
				// Value is stored as a JSON string; a missing value falls back to the default
				val gson = Gson()
				var json : String? = null
				try {
					json = preferenceReader[key.key2]
					if (json != null) {
						// LtoVariantTypeToken supplies the target type; a JSON literal null parses
						// to null and so takes the default.
						pref = gson.fromJson<LtoSettings?>(json, LtoVariantTypeToken().getType()) ?: key.defaultValue
					} else {
						pref = key.defaultValue
					}
				} catch (th: IllegalStateException) {
					// An IllegalStateException while reading or parsing falls back to the default;
					// other exceptions propagate out of emit.
					pref = key.defaultValue
				}
			}
			is StringSetKey -> {
				val prefValue = preferenceReader[key.key3]
				pref = prefValue ?: key.defaultValue3
			}
		}

		// Safe cast: anything that is not an LtoSettings is emitted as null.
		collector.emit(pref as? LtoSettings)
	}
}
