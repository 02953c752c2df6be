package com.brivirel.fasting.tracker

import android.app.AlarmManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.water.ui.WaterCongratulationsView
import app.water.ui.WaterSettingDialog
import com.brivirel.fasting.tracker.jobs.common.NotificationType
import com.brivirel.fasting.tracker.dashboard.widget.water.Thumb
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A returning user logs glasses of water on the dashboard's water card past the goal of 8 (a double
 * tap counts once); reaching the goal shows the congratulation once and stores the flag. In the
 * settings dialog the user types a goal the picker refuses, then 12 glasses, switches to fl oz and
 * turns the reminders on: the store holds them, the card shows them and an alarm is set for each of
 * the three reminder times.
 */
@RunWith(ManifestProvidersRunner::class)
class WaterAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp

    @Test
    fun logsWaterFromTheDashboard() {
        val store = app.firstLaunchSupport.dataStore
        app.startReturningUser()
        runBlocking {
            store.putValue(store.keys.waterRemindersFirstInit, true)
            store.putValue(store.keys.waterNotificationEnabled, false)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment && thumb(activity)?.isShown == true }
        assertEquals(amount("0", "2"), goalText(activity))

        // A double tap adds one glass; a later tap adds the second.
        thumb(activity)!!.performClick()
        thumb(activity)!!.performClick()
        waitFor { goalText(activity) == amount("0.25", "2") }
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        thumb(activity)!!.performClick()
        waitFor { goalText(activity) == amount("0.5", "2") }
        assertEquals(2, level())

        // Up to the goal of 8 glasses: the congratulation shows once, the flag is stored, it goes.
        val shown = mutableListOf<String>()
        (activity.viewBinding.root as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is WaterCongratulationsView) shown += child.viewBinding.tv100percents.text.toString()
            }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        for (cups in 3..8) tap(activity, amount((cups / 4f).toString().removeSuffix(".0"), "2"))
        assertEquals(true, runBlocking { store.get(store.keys.goalReached).first() })
        waitFor { shown.isNotEmpty() }
        assertEquals(listOf("100%"), shown)
        waitFor { find<WaterCongratulationsView>(activity.window.decorView) == null }
        // Past the goal: no second congratulation.
        tap(activity, amount("2.25", "2"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, shown.size)
        assertEquals(9, level())

        // The settings dialog: 25 glasses is refused (the picker stops at 20), 12 is taken; fl oz; reminders on.
        activity.findViewById<View>(R.id.btnMore)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is WaterSettingDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = (ShadowDialog.getLatestDialog() as WaterSettingDialog).viewBinding
        waitFor { dialog.tvDailyWaterCont.text.isNotEmpty() }
        assertEquals("2" + app.getString(R.string.l), dialog.tvDailyWaterCont.text.toString())
        assertEquals(app.getString(R.string.equals_n_glasses_one_glass_250ml, 8), dialog.yourDailyGoalSubtitle.text.toString())
        assertFalse(dialog.switchReminder.isChecked)
        type(dialog.npWholePart, "25")
        assertEquals(20, dialog.npWholePart.value)
        type(dialog.npWholePart, "12")
        assertEquals(12, dialog.npWholePart.value)
        type(dialog.npUnits, "1")
        assertEquals("64" + app.getString(R.string.fl_oz), dialog.tvDailyWaterCont.text.toString())
        dialog.switchReminder.performClick()
        dialog.btnApply.performClick()
        waitFor { goalText(activity) == app.getString(R.string.slash_placeholder, "72" + app.getString(R.string.fl_oz), "96" + app.getString(R.string.fl_oz)) }
        runBlocking {
            assertEquals(12, store.get(store.keys.waterCupNeeded).first())
            assertEquals(false, store.get(store.keys.waterUnitMl).first())
            assertEquals(true, store.get(store.keys.waterNotificationEnabled).first())
        }
        // One alarm for each of the three reminder times.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(3, alarms.count { shadowOf(it.operation).savedIntent.data.toString() == NotificationType.NOTIFICATION_MESSAGE_WATER_REMINDER.id })
    }

    private fun tap(activity: MainActivity, text: String) {
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        thumb(activity)!!.performClick()
        waitFor { goalText(activity) == text }
    }

    /** Types into the picker's own text field and leaves it (the picker reads it on focus loss). */
    private fun type(picker: ViewGroup, text: String) {
        val input = find<EditText>(picker)!!
        input.setText(text)
        input.onFocusChangeListener.onFocusChange(input, false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun level() = runBlocking(Dispatchers.IO) {
        val day = app.fastingManager.planRepository.timelineRepository.getLastTimelineDay()!!
        // The app's database names its water level DAO getDigestDao.
        app.fastingManager.windowRepository.transactionRunner.database.getDigestDao().getWaterLevelByTimelineDay(day.id)!!.drinkedCups
    }

    private fun amount(cups: String, goal: String) = app.getString(R.string.slash_placeholder, cups + app.getString(R.string.l), goal + app.getString(R.string.l))

    private fun goalText(activity: MainActivity) = activity.findViewById<TextView>(R.id.tvDailyWaterGoal)?.text?.toString()

    private fun thumb(activity: MainActivity): View? = find<Thumb>(activity.window.decorView)

    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }
}
