package app.fasting.notify.session

import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Performs one-time initialization of the water reminder notification.
 */
class WaterReminderInit(
    private val manager: NotificationSetup
) {
    /**
     * Check if we should create a water reminder
     * notification and do so if needed.
     */
    suspend fun initWaterReminders() {
        val dataStore = manager.dataStore

        // Check if we already created the water reminder
        val waterReminderKey = dataStore.keys.waterReminderKey
        Timber.d("Reading ${waterReminderKey.key.name} from DataStore")
        // Only the first emission is read, so the stored flag is checked once rather than observed
        // for later changes. The flag is written only after the reminder is enabled, so if
        // enabling throws, the next call tries again.
        val hasCreatedWaterReminder = dataStore.store.data.map { preferences ->
            val value: Any? = when (waterReminderKey) {
                is PreferenceKey.StringKey -> {
                    val gson = Gson()
                    try {
                        val jsonValue = preferences[waterReminderKey.key] as String?
                        if (jsonValue != null) {
                            // A JSON null decodes to null and falls back to the key's default.
                            gson.fromJson(
                                jsonValue,
                                BooleanTypeToken().type
                            ) ?: waterReminderKey.defaultValue
                        } else {
                            waterReminderKey.defaultValue
                        }
                    } catch (e: IllegalStateException) {
                        // An IllegalStateException while reading also falls back to the default
                        // instead of ending initialization.
                        waterReminderKey.defaultValue
                    }
                }

                is PreferenceKey.GenericKey ->
                    preferences[waterReminderKey.key] ?: waterReminderKey.defaultValue

                is PreferenceKey.StringSetKey ->
                    preferences[waterReminderKey.key] ?: waterReminderKey.defaultValue
            }
            // Any non-Boolean value becomes null here, and the non-null assertion that follows
            // then throws.
            value as? Boolean
        }.map { it!! }.flowOn(Dispatchers.IO).first()

        // Create water reminder notification if we haven't
        // already (happens only once).
        if (!hasCreatedWaterReminder) {
            // Start the water reminder
            manager.enableWaterNotifications()

            // Save the fact that we've initialized the water reminder
            dataStore.put(waterReminderKey, true)
        }
    }

    /**
     * Captures generic type information
     * for associated Boolean value.
     */
    private class BooleanTypeToken : TypeToken<Boolean>()
}
