package app.fasting.jobs.flow

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

/**
 * Each preference becomes a chain of two cold flows: the first maps upstream values to Boolean?,
 * the second unwraps them to Boolean.
 */
class NotificationScheduler {
	/**
	 * Each collect call subscribes to preferenceFlow anew with a fresh collector, so nothing is
	 * shared between collectors.
	 */
	class TenHoursPreferenceFlow(private val preferenceFlow: Flow<Preferences>, val key: PreferenceKey) : Flow<Boolean?> {
		override suspend fun collect(collector: FlowCollector<Boolean?>) {
			preferenceFlow.collect(TenHoursPreferenceCollector(collector, this))
		}
	}

	class TenHoursPreferenceCollector(
		private val collector: FlowCollector<Boolean?>,
		private val flow: TenHoursPreferenceFlow
	) : FlowCollector<Preferences> {
		/**
		 * Whatever the branch yields, `as? Boolean` turns any non-Boolean result, such as a Set
		 * from StringSetKey, into null.
		 */
		override suspend fun emit(value: Preferences) {
			// Reads the stored value for the key, falling back to the key's default
			collector.emit(
				when (val key = flow.key) {
					is PreferenceKey.GenericKey -> value.b(key.key) ?: key.defaultValue
					is PreferenceKey.StringKey -> {
						val gson = Gson()
						try {
							// A stored value that is not a String throws ClassCastException here,
							// which the catch below does not cover.
							val json = value.b(key.key2) as String?
							if (json != null) {
								// A JSON null parses to null and falls back to the key's default.
								gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
							} else {
								key.defaultValue
							}
						} catch (e: IllegalStateException) {
							// Only IllegalStateException falls back to the default; any other
							// exception reaches the collector.
							key.defaultValue
						}
					}
					is PreferenceKey.StringSetKey -> value.b(key.key3) as Set<String>? ?: key.defaultValue3
				} as? Boolean
			)
		}
	}

	class TenHoursFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(TenHoursCollector(collector, this))
		}
	}

	class TenHoursCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: TenHoursFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			// A null value throws NullPointerException here and ends collection, so upstream must
			// emit only non-null Booleans.
			collector.emit(value!!)
		}
	}

	class StopFastingPreferenceFlow(private val preferenceFlow: Flow<Preferences>, val key: PreferenceKey) : Flow<Boolean?> {
		override suspend fun collect(collector: FlowCollector<Boolean?>) {
			preferenceFlow.collect(StopFastingPreferenceCollector(collector, this))
		}
	}

	class StopFastingPreferenceCollector(
		private val collector: FlowCollector<Boolean?>,
		private val flow: StopFastingPreferenceFlow
	) : FlowCollector<Preferences> {
		/**
		 * Same mapping as TenHoursPreferenceCollector.emit; keep the copies in step.
		 */
		override suspend fun emit(value: Preferences) {
			// Reads the stored value for the key, falling back to the key's default
			collector.emit(
				when (val key = flow.key) {
					is PreferenceKey.GenericKey -> value.b(key.key) ?: key.defaultValue
					is PreferenceKey.StringKey -> {
						val gson = Gson()
						try {
							val json = value.b(key.key2) as String?
							if (json != null) {
								gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
							} else {
								key.defaultValue
							}
						} catch (e: IllegalStateException) {
							key.defaultValue
						}
					}
					is PreferenceKey.StringSetKey -> value.b(key.key3) as Set<String>? ?: key.defaultValue3
				} as? Boolean
			)
		}
	}

	class StopFastingFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(StopFastingCollector(collector, this))
		}
	}

	class StopFastingCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: StopFastingFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			collector.emit(value!!)
		}
	}

	class StopEatingPreferenceFlow(private val preferenceFlow: Flow<Preferences>, val key: PreferenceKey) : Flow<Boolean?> {
		override suspend fun collect(collector: FlowCollector<Boolean?>) {
			preferenceFlow.collect(StopEatingPreferenceCollector(collector, this))
		}
	}

	class StopEatingPreferenceCollector(
		private val collector: FlowCollector<Boolean?>,
		private val flow: StopEatingPreferenceFlow
	) : FlowCollector<Preferences> {
		/**
		 * Same mapping as TenHoursPreferenceCollector.emit; keep the copies in step.
		 */
		override suspend fun emit(value: Preferences) {
			// Reads the stored value for the key, falling back to the key's default
			collector.emit(
				when (val key = flow.key) {
					is PreferenceKey.GenericKey -> value.b(key.key) ?: key.defaultValue
					is PreferenceKey.StringKey -> {
						val gson = Gson()
						try {
							val json = value.b(key.key2) as String?
							if (json != null) {
								gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type) ?: key.defaultValue
							} else {
								key.defaultValue
							}
						} catch (e: IllegalStateException) {
							key.defaultValue
						}
					}
					is PreferenceKey.StringSetKey -> value.b(key.key3) as Set<String>? ?: key.defaultValue3
				} as? Boolean
			)
		}
	}

	class StopEatingFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(StopEatingCollector(collector, this))
		}
	}

	class StopEatingCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: StopEatingFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			collector.emit(value!!)
		}
	}

	/**
	 * This one has no preference-reading flow here; it unwraps whatever Flow<Boolean?> the caller
	 * supplies.
	 */
	class StartFastingFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {
		override suspend fun collect(collector: FlowCollector<Boolean>) {
			flow.collect(StartFastingCollector(collector, this))
		}
	}

	class StartFastingCollector(
		private val collector: FlowCollector<Boolean>,
		private val flow: StartFastingFlow
	) : FlowCollector<Boolean?> {
		override suspend fun emit(value: Boolean?) {
			collector.emit(value!!)
		}
	}
}
