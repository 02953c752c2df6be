/*
 * Stores the track id, the raw config JSON and a legacy attribution JSON in a private preferences
 * file named "houston", each under its own key. Every getter and setter switches to the IO
 * dispatcher, so the disk access runs off the calling thread.
 */
package app.houston.storage.disk

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HoustonSettings(context: Context) {
    /**
     * Opened lazily on first use, so building the class touches no storage.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("houston", Context.MODE_PRIVATE)
    }

    suspend fun getLdTrackId(): String? = withContext(Dispatchers.IO) {
        prefs.getString(KEY_LDTRACKID, null)
    }

    suspend fun getConfigJson(): String? = withContext(Dispatchers.IO) {
        prefs.getString(KEY_CONFIG, null)
    }

    suspend fun getAttributionJson(): String? = withContext(Dispatchers.IO) {
        prefs.getString(KEY_ATTRIBUTION, null)
    }

    /**
     * Passing null removes the key, because putString with a null value clears it; edit applies
     * asynchronously, so memory updates at once and disk later.
     */
    suspend fun SetLdTrackId(id: String?) {
        withContext(Dispatchers.IO) {
            prefs.edit {
                putString(KEY_LDTRACKID, id)
            }
        }
    }

    suspend fun SetConfigJson(json: String?) {
        withContext(Dispatchers.IO) {
            prefs.edit {
                putString(KEY_CONFIG, json)
            }
        }
    }

    companion object {
        const val KEY_LDTRACKID = "ldtrackid"
        const val KEY_CONFIG = "config"
        /**
         * Only read here; no setter writes this key.
         */
        const val KEY_ATTRIBUTION = "attr"
    }
}
