package app.fasting.jobs

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.di.factory.PresetFastingSpecFactory
import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.ManifestProvidersRunner
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.TimeZone

/**
 * A returning user's started plan: its alarms fire and post the notifications with their texts,
 * the switched-off halfway notification is never scheduled, and a time-zone change reschedules.
 */
@RunWith(ManifestProvidersRunner::class)
class NotificationsAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    private val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val store = app.firstLaunchSupport.dataStore

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(what())
    }

    private fun planAlarms() = shadowOf(alarms).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.data.toString().startsWith("NOTIFICATION_MESSAGE_TYPE_") }

    private fun type(alarm: org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm) =
        shadowOf(alarm.operation).savedIntent.data.toString()

    private fun postedText() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    @Test
    fun postsThePlansNotificationsFollowsItsSwitchesAndReschedulesOnATimeZoneChange() {
        // Robolectric leaves the application info's process unnamed; on a device it carries the
        // package name, which WorkManager checks before it runs work.
        app.applicationInfo.processName = app.packageName
        // The returning user turned off the halfway notification in settings and has a plan started.
        runBlocking {
            store.putValue(store.keys.nHalfFast, false)
            app.fastingManager.planRepository.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
            val spec = PresetFastingSpecFactory(store).getFastingSpec(FastingPlanType.LEANGAINS)
            app.fastingManager.startPlanAsync(LeangainsFastingPlan(spec, app.fastingManager.planRepository, false),
                WindowCommand.Invalidate, "Test").await()
        }
        waitFor { planAlarms().map(::type).containsAll(listOf("NOTIFICATION_MESSAGE_TYPE_FAST_END", "NOTIFICATION_MESSAGE_TYPE_FAST_START")) }
        assertTrue(planAlarms().none { type(it) == "NOTIFICATION_MESSAGE_TYPE_FAST_HALF" })

        val texts = mapOf(
            "NOTIFICATION_MESSAGE_TYPE_FAST_END" to R.string.pref_summary_notification_fast_ends,
            "NOTIFICATION_MESSAGE_TYPE_FAST_START" to R.string.pref_summary_notification_fast_starts,
            "NOTIFICATION_MESSAGE_TYPE_EATING_OPENED" to R.string.pref_summary_notification_window_opened,
            "NOTIFICATION_MESSAGE_TYPE_EATING_CLOSED" to R.string.pref_summary_notification_window_closed)
        // The clock passes the first two notification times; each alarm posts its notification.
        // The alarm's intent is sent as the alarm manager sends it: a fired alarm may have set
        // the others again meanwhile (their former intents cancelled), so each is looked up anew.
        for (kind in planAlarms().sortedBy { it.triggerAtTime }.take(2).map(::type)) {
            val alarm = { planAlarms().firstOrNull { type(it) == kind } }
            waitFor { alarm() != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(alarm()!!.triggerAtTime - System.currentTimeMillis()))
            val operation = alarm()!!.operation!!
            alarms.cancel(operation)
            operation.send()
            val text = app.getString(texts.getValue(kind))
            waitFor { postedText() == listOf(text) }
        }

        // A time-zone change stores the new zone and sets the plan's alarms again.
        for (alarm in shadowOf(alarms).scheduledAlarms) alarms.cancel(alarm.operation!!)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        waitFor { planAlarms().map(::type).containsAll(listOf("NOTIFICATION_MESSAGE_TYPE_FAST_END", "NOTIFICATION_MESSAGE_TYPE_FAST_START")) }
        waitFor { runBlocking { store.get(store.keys.latestTimeZoneId).first() } == "Asia/Tokyo" }
        assertTrue(planAlarms().none { type(it) == "NOTIFICATION_MESSAGE_TYPE_FAST_HALF" })
    }
}
