/*
 * Turns each DataStore Preferences snapshot into a nullable Boolean for one key and passes it
 * downstream. Generic keys are read directly, string keys are parsed as JSON with Gson, and
 * string-set keys are read as sets; a missing value falls back to the key's default.
 */
package app.debug.support

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

internal class FilterValueCollector(

	private val collector: FlowCollector<Boolean?>,
	private val key: PreferenceKey<*>,

	) : FlowCollector<Preferences> {

	override suspend fun emit(value: Preferences) {

		val result: Any? = when (key) {

			is PreferenceKey.GenericKey -> {

				@Suppress("UNCHECKED_CAST")
				key as PreferenceKey.GenericKey<Boolean>

				value[key.key] ?: key.defaultValue
			}

			is PreferenceKey.StringKey -> {

				@Suppress("UNCHECKED_CAST")
				key as PreferenceKey.StringKey<Boolean>

				val gson = Gson()

				try {

					// A null parse result, or an IllegalStateException from Gson, yields the key's
					// default instead.
					val deserializedValue = gson.fromJson<Boolean>(value[key.key2], BooleanTypeToken().type)
					deserializedValue ?: key.defaultValue

				} catch (e: IllegalStateException) {

					key.defaultValue
				}
			}

			is PreferenceKey.StringSetKey -> {

				@Suppress("UNCHECKED_CAST")
				key as PreferenceKey.StringSetKey

				value[key.key3] ?: key.defaultValue3
			}
		}

		// A string set, or any other non-Boolean result, is emitted as null.
		collector.emit(result as? Boolean)
	}
}
