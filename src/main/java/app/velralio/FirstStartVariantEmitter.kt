/*
 * Turns each Preferences snapshot into a nullable Int by reading the entry named by
 * FirstStartVariantFlow's key. The kind of key decides how the entry is looked up, and the key's
 * default is used when the entry is absent or cannot be read.
 */
package app.velralio

import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

public class FirstStartVariantEmitter( 
	public val collector: FlowCollector<Int?>,
	public val flow: FirstStartVariantFlow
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
						val type = object : TypeToken<Int>() {}.type
						// Gson maps the JSON literal null to null, so "null" also yields the
						// default, while "5" yields 5.
						pref = gson.fromJson<Int?>(json, type) ?: key.defaultValue
					} else {
						pref = key.defaultValue
					}
				} catch (th: IllegalStateException) {
					// Only an IllegalStateException is caught here; any other exception propagates
					// out of emit.
					pref = key.defaultValue
				}
			}
			is StringSetKey -> {
				val prefValue = preferenceReader[key.key3]
				pref = prefValue ?: key.defaultValue3
			}
		}

		// Safe cast: a result that is not an Int, including a default of another type, is emitted
		// as null instead of throwing.
		collector.emit(pref as? Int)
	}
}
