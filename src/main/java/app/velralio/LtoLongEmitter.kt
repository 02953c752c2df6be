/*
 * Reads the entry named by LtoLongFlow's key from each Preferences snapshot and emits it as a
 * nullable Long. The lookup depends on the kind of key, and the key's default is used when the
 * entry is missing or unreadable.
 */
package app.velralio

import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

public class LtoLongEmitter( 
	public val collector: FlowCollector<Long?>,
	public val flow: LtoLongFlow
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
						// For JSON "42", Gson yields 42L; the JSON literal null parses to null and
						// falls back to the default.
						pref = gson.fromJson<Long?>(json, LongTypeToken().getType()) ?: key.defaultValue
					} else {
						pref = key.defaultValue
					}
				} catch (th: IllegalStateException) {
					pref = key.defaultValue
				}
			}
			is StringSetKey -> {
				val prefValue = preferenceReader[key.key3]
				pref = prefValue ?: key.defaultValue3
			}
		}

		// Safe cast: a result that is not a Long, for example an Int default, is emitted as null.
		collector.emit(pref as? Long)
	}
}
