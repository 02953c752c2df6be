/*
 * Robolectric test of moving an eating window's start earlier. The fasting window before it must
 * then end one second before the new start. Its goal percent must scale to the hours it now spans.
 * The whole test runs on Dispatchers.IO, and raw inserts use the database dispatcher.
 */
package app.data.repository

import android.app.Application
import app.data.DatabaseComponent
import app.data.DbDispatchers
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowRepositoryTest {

    @Test
    fun movingAStartShortensThePreviousWindowOfTheOtherType() = runBlocking(Dispatchers.IO) {
        val c = DatabaseComponent.builder().context(RuntimeEnvironment.getApplication()).build()
        val repository = WindowRepository(c.getWindowDao(), c.getProgramDao())
        val start = LocalDateTime.of(2024, 3, 1, 20, 0)
        withContext(DbDispatchers.getDispatcher()) {
            // Fasting from 20:00 on 1 March to 12:00 the next day, with a 16-hour goal and goal
            // percent 1.
            repository.windowDao.insertWindow(WindowEntity(1, start, start.plusHours(16), 16f, 1f, WindowType.FASTING))
            // Eating starts one second after the fast ends and runs to 20:00.
            repository.windowDao.insertWindow(WindowEntity(2, start.plusHours(16).plusSeconds(1), start.plusHours(24), 8f, 0f, WindowType.EATING))
        }
        val eating = repository.getCurrentWindow()!!
        // Off the main thread, as view models call it. Going back, the range reaches the previous window's start day.
        val (window, range) = repository.possibleDateRange(eating.id, true)
        assertEquals(eating.id, window.id)
        assertEquals(start.toLocalDate(), range.start)

        // Two hours earlier: 10:00 on 2 March.
        val newStart = start.plusHours(14)
        repository.updateWindowTime(eating.id, true, newStart, Dispatchers.Unconfined, null)
        val (fasting, moved) = withContext(DbDispatchers.getDispatcher()) {
            // Ids 1 and 2 were given, so the window before has an id one less.
            repository.findWindowById(eating.id - 1)!! to repository.findWindowById(eating.id)!!
        }
        assertEquals(newStart.minusSeconds(1), fasting.endTime)
        // The fast now spans 14 of its 16 goal hours: 14/16 = 0.875.
        assertEquals(14f / 16f, fasting.goalPercent, 0.001f)
        assertEquals(newStart, moved.startTime)
    }
}
