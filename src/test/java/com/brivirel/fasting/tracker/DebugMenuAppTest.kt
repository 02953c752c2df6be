package com.brivirel.fasting.tracker

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.sos.SosModule
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity
import com.brivirel.fasting.tracker.support.DebugActivity
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The debug menu opens through settings' navigation action and lists its sections; choosing EMPTY
 * for the weight motivation does nothing, "Show all notifications" posts every notification, a
 * premium screen picked by id opens, and "Reset Changelog popup" stores the old version and closes;
 * from settings, its rows open the weight motivation and the challenge tutorial.
 */
@RunWith(ManifestProvidersRunner::class)
class DebugMenuAppTest : LoopbackAppTest() {

    @Test
    fun debugMenuShowsItsRowsAndRunsItsOptions() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        // The process's name, as on a device (Robolectric leaves it null): WorkManager runs work only in the app's own process.
        app.applicationInfo.processName = app.packageName
        val store = app.firstLaunchSupport.dataStore
        app.startReturningUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.navController.currentDestination?.takeIf { it.id == R.id.dashboardFragment } }
        main.navController.navigate(R.id.action_dashboardFragment_to_settingsFragment)
        fun openDebug(): DebugActivity {
            main.navController.navigate(R.id.action_settingsFragment_to_debugActivity)
            val intent = waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == DebugActivity::class.java.name } }
            return Robolectric.buildActivity(DebugActivity::class.java, intent).setup().get()
        }
        val debug = openDebug()

        val rows = texts(debug.window.decorView)
        for (row in listOf("Premium", "forcePremium", "Open weight motivation: EMPTY", "Other", "Show all notifications",
                "App Version", "Device", "Android Debug Settings", "Process Debug Info")) {
            assertTrue(row, row in rows)
        }
        assertTrue(rows.contains("debug"))

        // EMPTY is no motivation: the menu stays open.
        choose(debug, "Open weight motivation: EMPTY", 0)
        assertFalse(debug.isFinishing)

        row(debug, "Show all notifications").performClick()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.takeIf { it.size >= 8 } }
        val posted = notifications.allNotifications.map { it.extras.getCharSequence("android.text").toString() }
        assertTrue(app.getString(R.string.pref_summary_notification_fast_ends) in posted)
        assertTrue(app.getString(R.string.pref_summary_notification_window_opened) in posted)

        // The offers module is set up from the served config; the two-button screen opens by its id.
        waitFor { SosModule.getInstance().takeIf { it.isInitialized() } }
        choose(debug, "Open premium screen: EMPTY", 3)
        val offer = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("source") == "debug" } }
        assertEquals(TwoButtonsSubsActivity::class.java.name, offer.component!!.className)

        row(debug, "Reset Changelog popup").performClick()
        assertTrue(debug.isFinishing)
        waitFor { runBlocking { store.get(store.keys.changeLogVersionShowed).first() }.takeIf { it == "1.0" } }
        assertFalse(runBlocking { store.get(store.keys.forcePremium).first() })

        // Rows that open a screen close the menu, and settings opens it.
        choose(openDebug(), "Open weight motivation: EMPTY", 3)
        waitFor { main.navController.currentDestination?.takeIf { it.id == R.id.weightMotivation } }
        assertEquals(1013, main.navController.currentBackStackEntry!!.arguments!!.getInt("id"))
        main.navController.popBackStack()
        row(openDebug(), "Show challenge tutorial").performClick()
        waitFor { main.navController.currentDestination?.takeIf { it.id == R.id.challengeTutorialFragment } }
    }

    private fun choose(activity: DebugActivity, row: String, item: Int) {
        row(activity, row).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(activity: DebugActivity, text: String): View =
        views(activity.window.decorView).first { it is TextView && it.text.toString() == text }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun <T : Any> waitFor(probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
