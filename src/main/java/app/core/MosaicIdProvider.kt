/*
 * Provides a persistent device id kept in private shared preferences. A stored id is returned as
 * is. Otherwise the Android ID is used, or a random UUID if that lookup fails or returns null, and
 * the result is saved for later calls.
 */
package app.core

import android.content.Context
import android.provider.Settings
import timber.log.Timber
import java.util.UUID

object MosaicIdProvider {

    private val prefsLazy = lazy {
        AppContext.app.getSharedPreferences("mosaic_id_storage", Context.MODE_PRIVATE)
    }

    /**
     * Synchronized so that concurrent first calls cannot each create and store a different id.
     */
    fun loadOrCreateId(): String = synchronized(this) {
        prefsLazy.value.getString(KEY_ID, null) ?: run {
            Timber.i("Mosaic id initialization")
            val id = try {
                Settings.Secure.getString(
                    AppContext.app.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                Timber.e(e, "Error during android id retrieving")
                null
            } ?: run {
                Timber.i("Android id is null - generating random id")
                UUID.randomUUID().toString()
            }
            // apply() writes to disk asynchronously, but the next read in memory already sees the
            // value.
            prefsLazy.value.edit()
                .putString(KEY_ID, id)
                .apply()
            Timber.i("Mosaic id initialized: $id")
            id
        }
    }

    private const val KEY_ID = "mosaic_id"
}
