/*
 * Drives a fast through the fasting manager from start to early end, with the notification session
 * setting its alarms in between. Real repositories over one database component share a preference
 * store. The same scheduler, loader and window repository go both to the manager's notification
 * setup and to the worker factory, so the work WorkManager runs acts on the state this test
 * created. WorkManager is initialized and a timeline day is ensured before the plan starts.
 * Rescheduling is started only after the plan has a current window.
 */
package app.fasting.onboarding

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.events.reporter.FastingReporter
import app.challenges.ChallengeRegistry
import app.challenges.ChallengesRepository
import app.challenges.ProgramRepository
import app.challenges.ProgramsFactory
import app.data.DatabaseComponent
import app.data.SettingsProvider
import app.data.preferences.PreferenceStore
import app.data.repository.PlanRepository
import app.data.repository.TimelineRepository
import app.data.repository.WeightRepository
import app.data.repository.WindowRepository
import app.di.factory.CurrentPlanLoader
import app.di.factory.PlanProvider
import app.di.factory.PresetFastingSpecFactory
import app.fasting.jobs.flow.NotificationScheduler
import app.fasting.notify.session.NotificationPoster
import app.fasting.notify.session.NotificationSetup
import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import e.b.a.a.notification.NotificationWorkerFactory
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastingManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val c = DatabaseComponent.builder().context(app).build()
    private val store = PreferenceStore(PreferenceDataStoreFactory.create { File(app.filesDir, "fm.preferences_pb") }, SettingsProvider.createDefaultSettings())
    private val timeline = TimelineRepository(c.getTimelineDayDao(), c.getNoteDao(), c.getWeightDao(), c.getWindowDao())
    private val windows = WindowRepository(c.getWindowDao(), c.getProgramDao())
    private val plans = PlanRepository(c.getWindowDao(), c.getTimelineDayDao(), timeline, store)
    private val specs = PresetFastingSpecFactory(store)
    private val loader = CurrentPlanLoader(store, com.google.gson.Gson(), PlanProvider(plans, specs, store))
    private val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * The scheduler sets alarms on the system AlarmManager, whose Robolectric shadow records them,
     * so the test reads them back instead of waiting for them to fire.
     */
    private val scheduler = NotificationScheduler(app, alarms, windows, loader, store)
    private val setup = NotificationSetup(store, scheduler, windows)
    /**
     * The manager gets the notification setup built above and a reporter over the same window
     * repository.
     */
    private val manager = FastingManager(loader, plans, timeline, windows, specs, store, setup, FastingReporter(windows))

    @Test
    fun startsAFastSchedulesItsNotificationsAndEndsIt() = runBlocking {
        // The poster is needed only by the worker factory; its weight and challenge repositories
        // read the same database component.
        val poster = NotificationPoster(app, app.resources, app.getSystemService(NotificationManager::class.java)!!,
            WeightRepository(c.getWeightDao(), store), ChallengesRepository(ChallengeRegistry(), c.getChallengeDao(), timeline,
                ProgramRepository(c.getProgramChallengeDao(), ProgramsFactory(), c.getChallengeDao(), timeline), store))
        // Robolectric leaves applicationInfo.processName null, so WorkManager would take this for a
        // secondary process and run no work without the process name.
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName)
            .setWorkerFactory(NotificationWorkerFactory(scheduler, poster, manager, plans, loader, windows)).build())
        // Makes sure a timeline day exists for the current time before the plan is started.
        timeline.getTimelineDaySafe(System.currentTimeMillis())
        val plan = LeangainsFastingPlan(specs.getFastingSpec(FastingPlanType.LEANGAINS), plans, false)
        // await waits for the asynchronous start to finish, so the current window and the stored
        // plan are read only after it.
        manager.startPlanAsync(plan, WindowCommand.Invalidate, "Test").await()
        val fast = windows.getCurrentWindow()!!
        // A started plan leaves a live window, not a cancelled one.
        assertTrue(fast.windowType != WindowType.CANCELED)
        // Equality with what the loader restores shows that starting the plan also saved it as the
        // current plan.
        assertEquals(plan, loader.load())

        // The session runs on its own coroutine so this thread can keep idling the main looper
        // while alarms are set; it is cancelled once the check is done.
        val session = GlobalScope.launch { setup.rescheduleAll() }
        // Each alarm's type is the data string of the intent saved in its PendingIntent.
        val types = { shadowOf(alarms).scheduledAlarms.map { shadowOf(it.operation).savedIntent.data.toString() } }
        // Three reminder alarms plus the plan's three fast alarms are expected; the halfway one is
        // included since nothing turns it off in this store's default settings.
        val expected = listOf("NOTIFICATION_MESSAGE_WATER_REMINDER", "NOTIFICATION_MESSAGE_WEIGHT_LOG_REMINDER",
            "NOTIFICATION_MESSAGE_CHALLENGE_REMINDER", "NOTIFICATION_MESSAGE_TYPE_FAST_HALF",
            "NOTIFICATION_MESSAGE_TYPE_FAST_START", "NOTIFICATION_MESSAGE_TYPE_FAST_END")
        // The session start sets the reminders at once and, 2 s after the window arrives, has the
        // reschedule worker (made by the worker factory) set the plan's alarms.
        for (i in 0 until 100) if (!types().containsAll(expected)) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100) }
        // The wait above runs at most 100 rounds of about 100 ms each; the session is stopped
        // whether or not all types arrived.
        session.cancel()
        // Passing the list as the message shows which alarm types were set when one is missing.
        assertTrue(types().toString(), types().containsAll(expected))
        // A succeeded run of the unique reschedule work shows the worker, not only the direct
        // reminder scheduling, took part.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotificationRescheduleWorker").get().any { it.state == WorkInfo.State.SUCCEEDED })

        // Ensures more than a second lies between the start of the fast and its early stop.
        Thread.sleep(1100)
        manager.stopWindowEarlier(fast, org.threeten.bp.Duration.ZERO)
        val next = windows.getCurrentWindow()!!
        // After the fast ends, the current window is of a different, non-cancelled type.
        assertTrue(next.windowType != fast.windowType && next.windowType != WindowType.CANCELED)
    }
}
