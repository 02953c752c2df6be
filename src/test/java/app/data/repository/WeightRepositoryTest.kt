/*
 * Robolectric test that WeightRepository stores each weight with its change from the previous one
 * and returns the latest log. It also checks that UndoLastDeletedLambda restores a deleted weight,
 * and does nothing when none was deleted.
 */
package app.data.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.DatabaseComponent
import app.data.SettingsProvider
import java.io.File
import app.data.preferences.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeightRepositoryTest {

    @Test
    fun weightsStoreTheirChangeAndADeleteCanBeUndone() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val c = DatabaseComponent.builder().context(app).build()
        val timeline = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
        val repository = WeightRepository(c.getWeightDao(), PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "w.preferences_pb") }, SettingsProvider.createDefaultSettings()))
        // Nothing deleted yet: undo does nothing.
        assertNull(withContext(Dispatchers.IO) { UndoLastDeletedLambda(repository).invoke() })
        val t = LocalDateTime.of(2024, 3, 1, 8, 0)
        // 80 kg at 08:00 on 1 March 2024, then 78 kg a day later.
        repository.insertWeight(80f, t, timeline)
        repository.insertWeight(78f, t.plusDays(1), timeline)
        val weights = repository.getAllWeightMeasures().sortedBy { it.timeMeasure }
        // The first weight has no predecessor, so its dif is 0; the second is 78 − 80 = −2.
        assertEquals(listOf(0f, -2f), weights.map { it.dif })
        assertEquals(78f, repository.getLatestWeightLog()!!.weightKg)
        // Deletes the newer entry, leaving one.
        repository.deleteWeightById(weights[1].id)
        assertEquals(1, repository.getAllWeightMeasures().size)
        // Undo runs on Dispatchers.IO, as in the empty case.
        withContext(Dispatchers.IO) { UndoLastDeletedLambda(repository).invoke() }
        // The undone row equals the deleted one field for field, id and dif included.
        assertEquals(weights[1], repository.getAllWeightMeasures().maxByOrNull { it.timeMeasure })
    }
}
