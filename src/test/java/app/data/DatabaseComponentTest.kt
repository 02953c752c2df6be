/*
 * Robolectric test of a WindowRepository built from one database component. It checks that both
 * DAOs the repository is given reach the same database, and that it answers null when no window
 * exists. It then reads back a fasting window inserted on the database dispatcher. Last, it checks
 * the fasting count, and that deleting the window by id leaves no current window.
 */
package app.data

import android.app.Application
import app.data.repository.WindowRepository
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseComponentTest {

    @Test
    fun windowRepositoryReadsTheWindowStoredInTheAppDatabase() = runBlocking {
        val component = DatabaseComponent.builder().context(RuntimeEnvironment.getApplication()).build()
        val repository = WindowRepository(component.getWindowDao(), component.getProgramDao())
        // One database for every getter.
        assertSame(component.getProgramDao().database, repository.transactionRunner.database)
        // No window yet: null, not a crash.
        assertNull(repository.getCurrentWindow())
        val start = LocalDateTime.of(2024, 3, 1, 20, 0)
        // Raw DAO inserts are made on the DbDispatchers dispatcher.
        withContext(DbDispatchers.getDispatcher()) {
            repository.windowDao.insertWindow(WindowEntity(timelineDayId = 1, startTime = start, endTime = start.plusHours(16), goal = 16f, goalPercent = 0f, windowType = WindowType.FASTING))
        }
        val last = repository.getCurrentWindow()
        assertEquals(start, last!!.startTime)
        assertEquals(WindowType.FASTING, last.windowType)
        // One FASTING window is stored, so the count is 1.
        assertEquals(1, repository.getFastingWindowsCount())
        // Deleting the only window by id brings back the empty case.
        repository.deleteWindow(last.id)
        assertNull(repository.getCurrentWindow())
    }
}
