package app.data

import android.app.Application
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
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
    fun storesAWindowInTheRoomDatabaseAndReadsItBack() = runBlocking {
        val component = DatabaseComponent.builder().context(RuntimeEnvironment.getApplication()).build()
        val dao = component.getWindowDao()
        // One database for every getter.
        assertSame(component.getProgramDao().database, component.getProgramDao().database)
        val start = LocalDateTime.of(2024, 3, 1, 20, 0)
        val last = withContext(DbDispatchers.getDispatcher()) {
            dao.insertWindow(WindowEntity(timelineDayId = 1, startTime = start, endTime = start.plusHours(16), goal = 16f, goalPercent = 0f, windowType = WindowType.FASTING))
            dao.getLastWindow()
        }
        assertEquals(start, last!!.startTime)
        assertEquals(WindowType.FASTING, last.windowType)
    }
}
