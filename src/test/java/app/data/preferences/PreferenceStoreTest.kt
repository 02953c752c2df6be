/*
 * Robolectric test of how PreferenceStore writes a float, an LtoSettings object and a string set
 * to its DataStore file. The raw Preferences snapshot is read to see the stored forms. The same
 * keys are then read back through get, along with premium, which is never written.
 */
package app.data.preferences

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import app.data.SettingsProvider
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoreTest {

    @Test
    fun storesPlainValuesAsTheyAreAndOthersAsJson() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = PreferenceStore(PreferenceDataStoreFactory.create { File(context.filesDir, "test.preferences_pb") }, SettingsProvider.createDefaultSettings())
        val lto = LtoSettings(true, 60, "screen", "old", "new")
        // A float is stored as a float under the key's key.
        store.putValue(store.keys.userHeight, 181.5f)
        // An object goes under key2 as a JSON string that Gson turns back into an equal
        // LtoSettings.
        store.putValue(store.keys.ltoSettings, lto)
        // A set of strings is stored as such under key3.
        store.putValue(store.keys.spotNotificationThrown, setOf("a"))

        val stored = store.dataStore.data.first()
        assertEquals(181.5f, stored[store.keys.userHeight.key])
        assertEquals(lto, Gson().fromJson(stored[store.keys.ltoSettings.key2], LtoSettings::class.java))
        assertEquals(setOf("a"), stored[store.keys.spotNotificationThrown.key3])
        // Read back through the store: stored values, and the default for a key never written.
        assertEquals(lto, store.get(store.keys.ltoSettings).first())
        assertEquals(181.5f, store.get(store.keys.userHeight).first())
        assertEquals(false, store.get(store.keys.premium).first())
    }
}
