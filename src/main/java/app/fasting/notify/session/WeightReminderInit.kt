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
 * Performs one-time initialization of the weight logging
 * notification.
 */
class WeightReminderInit(
    private val manager: NotificationSetup
) {
    /**
     * Check if we should create weight logging
     * notifications and do so if needed.
     */
    suspend fun initWeightLogReminder() {
        val dataStore = manager.dataStore

        // Check if we already created the weight log reminder
        val weightLogKey = dataStore.keys.weightLogReminderFirstInit
        Timber.d("Reading ${weightLogKey.key.name} from DataStore")
        // Only the first emission is read, so the stored flag is checked once rather than observed
        // for later changes. The flag is written only after scheduling, so if scheduling throws,
        // the next call tries again.
        val hasCreatedWaterReminder = dataStore.get(weightLogKey).flowOn(Dispatchers.IO).first()

        // Create weight log notifications if we haven't
        // already (happens only once).
        if (!hasCreatedWaterReminder) {
            // Start the weight log reminder
            manager.notificationScheduler.scheduleWeightLogNotification()

            // Save the fact that we've initialized the weight log reminder
            dataStore.putValue(weightLogKey, true)
        }
    }

    /**
     * Captures generic type information
     * for associated Boolean value.
     */
    private class BooleanTypeToken : TypeToken<Boolean>()
}
