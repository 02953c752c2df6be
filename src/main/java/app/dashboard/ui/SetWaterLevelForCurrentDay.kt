package app.dashboard.ui

import androidx.datastore.preferences.core.Preferences
import app.data.preferences.PreferenceKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Retrieves a preference value from the DataStore based on the provided [PreferenceKey].
 * This function handles different types of preference keys (Generic, String, StringSet)
 * and deserializes the value if necessary.
 *
 * @param prefs The [Preferences] object from which to read the value.
 * @param key The [PreferenceKey] representing the desired preference.
 * @param type The [Type] of the preference value (used to deserialize values of String keys).
 * @return The retrieved preference value, or the default value if not found or if deserialization fails.
 */
private fun readPreference(prefs: Preferences, key: PreferenceKey<*>, type: Type): Any? {
    return when (key) {
        is PreferenceKey.GenericKey -> {
            prefs[key.key] ?: key.defaultValue
        }

        is PreferenceKey.StringKey -> {
            val value = prefs[key.key2]
            try {
                if (value != null) {
                    // Stored strings hold JSON, and a null parse result falls back to the default.
                    Gson().fromJson(value, type) ?: key.defaultValue
                } else key.defaultValue
            } catch (exception: IllegalStateException) {
                key.defaultValue
            }
        }

        is PreferenceKey.StringSetKey -> {
            prefs[key.key3] ?: key.defaultValue3
        }
    }
}

suspend fun DashboardViewModel.setWaterLevelForCurrentDay(newWaterLevel: Int) {
    // A subclass lets TypeToken capture the type argument at runtime.
    class IntegerTypeToken : TypeToken<Int>()
    Timber.d("Reading ${dataStore.keys.waterCupNeeded.key.name} from DataStore")
    val waterGoal: Int = dataStore.dataStore.data
        .map { readPreference(it, dataStore.keys.waterCupNeeded, IntegerTypeToken().type) as? Int }
        .map { it!! }
        .flowOn(Dispatchers.IO)
        .first()

    class BooleanTypeToken : TypeToken<Boolean>()
    Timber.d("Reading ${dataStore.keys.goalReached.key.name} from DataStore")
    val isGoalReached: Boolean = dataStore.dataStore.data
        .map { readPreference(it, dataStore.keys.goalReached, BooleanTypeToken().type) as? Boolean }
        .map { it!! }
        .flowOn(Dispatchers.IO)
        .first()

    // Once the goal is reached, only landing exactly on the goal fires the tutor again.
    if (isGoalReached && newWaterLevel == waterGoal) {
        tutorTrigger.postValue(Unit)
        appMessagesEventLogger.trackSpot("Water Goal Achieved")
    } else if (!isGoalReached){
        // Not yet reached: with a goal of 8, a level of 8 or 9 counts as achieving it.
        if (newWaterLevel == waterGoal || newWaterLevel == waterGoal + 1) {
            tutorTrigger.postValue(Unit)
            dataStore.putValue(dataStore.keys.goalReached, true)
            appMessagesEventLogger.trackSpot("Water Goal Achieved")
        }
        else {
            appMessagesEventLogger.trackSpot("Water log")
        }
    } else {
        appMessagesEventLogger.trackSpot("Water log")
    }
    // The level is saved after the event is logged, whichever branch ran.
    waterRepository.setWaterLevelForNow(newWaterLevel)
}
