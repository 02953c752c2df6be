/*
 * Robolectric test that WaterRepository writes a level set for now onto the newest timeline day,
 * and that the single-day average reads it back. Only a 1 March 2024 day is created, so it is the
 * last day.
 */
package app.data.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.DatabaseComponent
import app.data.DbDispatchers
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import app.date.range.DateHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaterRepositoryTest {

    @Test
    fun waterLevelIsStoredOnTheLastTimelineDay() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val c = DatabaseComponent.builder().context(app).build()
        val timeline = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
        val store = PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "water.preferences_pb") }, SettingsProvider.createDefaultSettings())
        val repository = WaterRepository(store, c.getWaterLevelDao(), timeline)
        val date = LocalDate.of(2024, 3, 1)
        // This is the only timeline day, so the level set below lands on its id.
        val day = timeline.getTimelineDaySafe(DateHelper.dateToMillis(date))
        repository.setWaterLevelForNow(750)
        // WaterLevelCoroutine reads the level by day id on the database dispatcher.
        val level = withContext(DbDispatchers.getDispatcher()) { WaterLevelCoroutine(repository, day.id).invoke() }
        assertEquals(750, level!!.drinkedCups)
        val average = withContext(DbDispatchers.getDispatcher()) { WaterAverageCoroutine(repository, date, date).invoke() }
        // A one-day range averages the single stored value: 750 over one day is 750.0.
        assertEquals(750.0, average!!, 0.0)
    }
}
