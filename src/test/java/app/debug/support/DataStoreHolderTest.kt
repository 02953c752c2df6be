/*
 * Robolectric test of the first-launch date. On a first launch, DataStoreHolder stores today's
 * midnight in millis. A later FirstLaunchInitializer run keeps a date already stored. The session
 * tracker singleton is given a stats repository before either runs.
 */
package app.debug.support

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import app.date.range.DateHelper
import app.session.stats.SessionTrackerStatsImpl
import app.session.tracker2.SessionTracker
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreHolderTest {

    @Test
    fun aFirstLaunchStoresTodaysMidnightOnce() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        SessionTracker.getInstance().sessionRepository = SessionTrackerStatsImpl(app, 202)
        val store = PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "first.preferences_pb") }, SettingsProvider.createDefaultSettings())
        // Today at 00:00 in millis, the value expected after the first launch.
        val midnight = DateHelper.dateTimeToMillis(LocalDate.now().atTime(0, 0))

        DataStoreHolder(store).initializeFirstLaunch()
        // The session count is handed over on the main thread.
        for (i in 0 until 300) if (store.get(store.keys.firstLaunchDate).first() == -1L) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(midnight, store.get(store.keys.firstLaunchDate).first())

        // A stored date is kept on later launches.
        store.putValue(store.keys.firstLaunchDate, 5L)
        // A fresh holder over the same store must leave 5 in place.
        FirstLaunchInitializer(DataStoreHolder(store)).initFirstLaunchPreference()
        assertEquals(5L, store.get(store.keys.firstLaunchDate).first())
    }
}
