/*
 * Decides on first start whether to record the event that follows the first-start premium screen.
 * A private getBoolean extension reads one value for any of the three key kinds from the
 * PreferenceStore's DataStore. The MainActivity extension combines two such reads with the
 * activity's isFirstStart flag.
 */
package app.fasting.onboarding

import app.core.sos.Analytics
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.tracker.MainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber
import androidx.datastore.preferences.core.booleanPreferencesKey

// No key of the store holds it and nothing writes it, so it reads false (as the keys of
// app.velralio.SubsPreferenceKeys do).
private val secondPremiumScreenShown = GenericKey(booleanPreferencesKey("SECOND_PREMIUM_SCREEN_SHOWN"), false)

// Reads a stored flag; a missing or non-boolean value fails with a NullPointerException.
private suspend fun PreferenceStore.getBoolean(key: PreferenceKey<*>): Boolean {
    Timber.d("Reading $key from DataStore")
    // Only the first emission of the data flow is taken, on Dispatchers.IO.
    return dataStore.data.map {
        when (key) {
            is GenericKey<*> ->
                it[key.key] ?: key.defaultValue
            is StringKey<*> -> {
                // StringKey values are stored as JSON text and decoded here. A missing value or an
                // IllegalStateException during decoding falls back to the key's default.
                val gson = Gson()
                val json = it[key.key2]
                if (json != null) {
                    try {
                        gson.fromJson<Boolean>(json, object : TypeToken<Boolean>() {}.type)
                            ?: key.defaultValue
                    } catch (ise: IllegalStateException) {
                        key.defaultValue
                    }
                } else {
                    key.defaultValue
                }
            }
            is StringSetKey ->
                it[key.key3] ?: key.defaultValue3
        } as? Boolean
    }.map { it!! }.flowOn(Dispatchers.IO).first()
}

/**
 * Returns early unless the first-start premium flag is true and isFirstStart is still set.
 */
suspend fun MainActivity.showSecondPremiumScreenAfterFirstScreen() {
    if (!dataStore.getBoolean(dataStore.keys.firstStartPremiumShown)) {
        return
    }

    if (!isFirstStart) {
        return
    }

    val secondScreenWasShown = dataStore.getBoolean(secondPremiumScreenShown)
    if (!secondScreenWasShown) {
        // Clearing isFirstStart makes later calls on this activity return at the isFirstStart
        // check, so the event is tracked at most once per activity instance.
        isFirstStart = false
        Analytics.trackEvent("After First Start Premium Screen")
    }
}
