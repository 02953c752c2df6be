/*
 * Decides whether to call showPremiumOnFirstStart by reading one stored flag from the activity's
 * DataStore, waiting for the first snapshot and comparing the flag with the current navigation
 * destination. Reading and decoding run on Dispatchers.IO, and run suspends until that first value
 * arrives.
 */
package app.fasting.onboarding

import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavDestination
import app.data.preferences.PreferenceKey
import app.data.preferences.PreferenceKey.GenericKey
import app.data.preferences.PreferenceKey.StringKey
import app.data.preferences.PreferenceKey.StringSetKey
import com.brivirel.fasting.tracker.MainActivity
import com.dailyburn.fasting.tracker.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

class PremiumOnStartTask(
    private val activity: MainActivity,
    private val destination: NavDestination,
) {
    suspend fun run() {
        val preference: PreferenceKey<*> = activity.dataStore.keys.afterFirstStartFirstScreenOn
        Timber.d("Reading ${activity.dataStore.keys.afterFirstStartFirstScreenOn.key.name} from DataStore")
        val premiumOnStart = activity.dataStore.dataStore.data
            .map { preferences ->
                @Suppress("UNCHECKED_CAST")
                val stored: Any? =
                    when (preference) {
                        is GenericKey<*> -> {
                            // In every branch a missing entry falls back to the key's default.
                            preferences[preference.key as Preferences.Key<Boolean>]
                                ?: preference.defaultValue
                        }
                        is StringKey<*> -> {
                            // Values of this key are stored as JSON
                            try {
                                preferences[preference.key2]?.let {
                                    Gson().fromJson<Boolean>(it, object : TypeToken<Boolean>() {}.type)
                                        ?: preference.defaultValue
                                } ?: preference.defaultValue
                            } catch (e: IllegalStateException) {
                                preference.defaultValue
                            }
                        }
                        is StringSetKey -> {
                            preferences[preference.key3]
                                ?: preference.defaultValue3
                        }
                    }
                // Anything not Boolean becomes null here, and the next map requires a non-null
                // value, so such a value makes first() throw NullPointerException.
                stored as? Boolean
            }
            .map { it!! }
            .flowOn(Dispatchers.IO)
            .first()
        // Example: with the flag false, the dashboard shows premium and the plan picker does not;
        // with it true, the reverse. Other destinations show nothing.
        when (destination.id) {
            R.id.dashboardFragment -> {
                if (premiumOnStart.not()) {
                    activity.showPremiumOnFirstStart()
                }
            }
            R.id.plan_picker -> {
                if (premiumOnStart) {
                    activity.showPremiumOnFirstStart()
                }
            }
        }
    }
}
