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
        val waterReminderKey = dataStore.keys.waterRemindersFirstInit
        Timber.d("Reading ${waterReminderKey.key.name} from DataStore")
        // Only the first emission is read, so the stored flag is checked once rather than observed
        // for later changes. The flag is written only after the reminder is enabled, so if
        // enabling throws, the next call tries again.
        val hasCreatedWaterReminder = dataStore.get(waterReminderKey).flowOn(Dispatchers.IO).first()

        // Create water reminder notification if we haven't
        // already (happens only once).
        if (!hasCreatedWaterReminder) {
            // Start the water reminder
            manager.enableWaterNotifications()

            // Save the fact that we've initialized the water reminder
            dataStore.putValue(waterReminderKey, true)
        }
    }

    /**
     * Captures generic type information
     * for associated Boolean value.
     */
    private class BooleanTypeToken : TypeToken<Boolean>()
}
