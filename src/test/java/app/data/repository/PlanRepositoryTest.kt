/*
 * Robolectric tests of PlanRepository with a 16-hour FastingSpec, over a real database component
 * and a file-backed preference store. windows reads every stored window through the DAO on the
 * database dispatcher, using a range from 2000 to 2100. One test rebuilds the plan and switches
 * its window to the opposite type. The other starts a fasting goal and stops it early, which opens
 * an eating window.
 */
package app.data.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.DatabaseComponent
import app.data.DbDispatchers
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlanRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val c = DatabaseComponent.builder().context(app).build()
    private val timeline = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
    private val store = PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "plan.preferences_pb") }, SettingsProvider.createDefaultSettings())
    private val plan = PlanRepository(c.getWindowDao(), c.getTimelineDayDao(), timeline, store)
    private val spec = FastingSpec(16f)
    private val windows = suspend { withContext(DbDispatchers.getDispatcher()) { c.getWindowDao().getWindowsInRange(LocalDateTime.of(2000, 1, 1, 0, 0), LocalDateTime.of(2100, 1, 1, 0, 0)) } }

    @Test
    fun rebuildStartsAWindowAndSwitchEndsItAndStartsTheOpposite() = runBlocking {
        // Today's timeline day exists before any window is made.
        timeline.getTimelineDaySafe(System.currentTimeMillis())
        // No window to switch yet: nothing happens.
        val stray = WindowEntity(goal = 16f, goalPercent = 0f, windowType = WindowType.FASTING)
        plan.switchToOppositeWindowType(spec, WindowCommand.SwitchToOppositeWindowType(stray, null))
        assertEquals(0, windows().size)
        // rebuild stores one window, of the type the spec reports for now.
        plan.rebuild(spec)
        val first = windows().single()
        assertEquals(spec.currentWindowType(), first.windowType)
        // More than a second passes, so the switch falls on a later second than the first window's
        // start.
        Thread.sleep(1100)
        plan.switchToOppositeWindowType(spec, WindowCommand.SwitchToOppositeWindowType(first, null))
        // Sorted by start, the earlier window is the one that was ended.
        val (ended, next) = windows().sortedBy { it.startTime }
        assertEquals(first.id, ended.id)
        assertTrue(ended.endTime.isBefore(next.startTime))
        // The switch cut the window short of its planned end.
        assertTrue(ended.endTime.isBefore(first.endTime))
        assertTrue(next.windowType != first.windowType)
    }

    @Test
    fun fastingGoalStoppedEarlierStartsEating() = runBlocking {
        timeline.getTimelineDaySafe(System.currentTimeMillis())
        plan.rebuildFastingGoal(spec)
        val fast = windows().single()
        plan.stopWindowEarlier(WindowCommand.SwitchToOppositeWindowType(fast, null), spec)
        val (stopped, eating) = windows().sortedBy { it.startTime }
        assertEquals(fast.id, stopped.id)
        // The eating window opens one second after the stopped one ends.
        assertEquals(stopped.endTime.plusSeconds(1), eating.startTime)
        assertEquals(WindowType.EATING, eating.windowType)
        // afterEarlierFinishedWindow is 1 on the eating window that follows an early stop.
        assertEquals(1, eating.afterEarlierFinishedWindow)
    }
}
