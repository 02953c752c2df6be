/*
 * Drives the settings screen from start to finish under Robolectric. It seeds the shared data
 * store and the weight table, opens settings from the dashboard icon, and then changes values only
 * by tapping preference rows and their list dialogs. Each step checks both sides: the value read
 * back from the store through get, and what the preference rows or the shadow alarm manager show
 * afterwards. The click and choose helpers find rows through pref and the adapter's positions, and
 * each one drains the main looper at the end, so the next wait starts from settled UI. The steps
 * depend on their order.
 */
package com.brivirel.fasting.tracker

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import app.data.repository.WeightRepository
import app.web.help.HelpManager
import com.brivirel.android.web.help.HelpFragment
import com.brivirel.fasting.tracker.settings.PreferencesFragment
import com.brivirel.fasting.tracker.settings.SettingsFragment
import com.brivirel.fasting.tracker.weight.WeightFragment
import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDateTime

/**
 * A returning user with a plan and one weight opens settings from the dashboard's icon, switches
 * weight to pounds and height to feet, turns two notification switches off and one back on, sees
 * the account row signed out, rates the app without a store app (the web store page opens
 * instead), opens help (its bundled page shows), and finds the weight tab in pounds. The settings screen is drawn to target/settings.png.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    /**
     * One store object is shared by the seeding, the assertions and the app, so values written
     * here are the ones the screen reads.
     */
    private val store = app.firstLaunchSupport.dataStore

    @Test
    fun unitsAndNotificationSwitchesAreStoredAndFollowed() {
        // The seconds and nanos are cut so the weight time and the time given to
        // startReturningUser fall on whole minutes.
        val now = LocalDateTime.now().withSecond(0).withNano(0)
        val timeline = app.fastingManager.planRepository.timelineRepository
        app.startReturningUser(now.toLocalTime().plusHours(5))
        runBlocking {
            // A single 80 kg weight, one hour old; its pound value is checked in the weight tab at
            // the end.
            WeightRepository(timeline.weightDao, store).insertWeight(80f, now.minusHours(1), timeline)
            store.putValue(store.keys.startTracking, true)
            store.putValue(store.keys.webLoginEnabled, true)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment && activity.findViewById<View>(R.id.ivSettings)?.isShown == true }
        activity.findViewById<View>(R.id.ivSettings)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.settingsFragment && fragments(activity).any { it is SettingsFragment } }
        val settings = fragments(activity).filterIsInstance<SettingsFragment>().first()
        // The preference list lives in a child fragment of SettingsFragment, and its listView is
        // usable only once that fragment has a view.
        waitFor { settings.childFragmentManager.fragments.any { it is PreferencesFragment && it.view != null } }
        val prefs = settings.childFragmentManager.fragments.filterIsInstance<PreferencesFragment>().first()
        assertEquals("Settings", settings.viewBinding.collapsingAppBarLayout.viewBinding.collapsingToolbarLayout.title.toString())
        // The weight summary starts at kg, so the switch to lb below is a real change.
        waitFor { summary(prefs, R.string.pref_key_weight) == "kg" && pref(prefs, R.string.pref_key_login).isVisible }
        assertFalse(pref(prefs, R.string.pref_key_logout).isVisible)
        // Only texts of rows that were bound while scrolling are collected, so containsAll fails
        // if any of these rows never lays out.
        assertTrue(rowTexts(prefs).containsAll(listOf("Weight", "Height", "Fast ends", "Log in", "Help")))

        // Units: pounds and feet, each picked in the row's list.
        choose(prefs, R.string.pref_key_weight, "lb")
        // Choosing lb must set weightUnitKg to false in the store and also update the row's
        // summary.
        waitFor { !get { store.get(store.keys.weightUnitKg).first() } && summary(prefs, R.string.pref_key_weight) == "lb" }
        choose(prefs, R.string.pref_key_height, "ft")
        waitFor { !get { store.get(store.keys.heightUnitCm).first() } && summary(prefs, R.string.pref_key_height) == "ft" }

        // The list goes back to the top, and one second of looper time passes, so the screenshot
        // shows the first rows.
        prefs.listView.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        drawScreen(activity, "settings")

        // Notifications: fast ends and window opens off, fast ends on again; the alarms follow.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Collects the data URI of each scheduled alarm's PendingIntent intent; alarms without
        // data are dropped. The set is compared with the constants in the companion object.
        fun scheduled() = alarms.scheduledAlarms.mapNotNull { shadowOf(it.operation).savedIntent.data?.toString() }.toSet()
        // Start state: all three alarms are scheduled and both switches are checked, so every
        // later removal comes from a tap.
        waitFor { scheduled().containsAll(listOf(FAST_END, EATING_OPENED, FAST_START)) && (pref(prefs, R.string.pref_key_notification_fast_ends) as SwitchPreference).isChecked && (pref(prefs, R.string.pref_key_notification_window_opened) as SwitchPreference).isChecked }
        assertTrue((pref(prefs, R.string.pref_key_notification_weight_log) as SwitchPreference).isChecked)
        click(prefs, R.string.pref_key_notification_fast_ends)
        // Each switch reschedules the alarms from the store: one at a time, as a user taps.
        waitFor { FAST_END !in scheduled() }
        click(prefs, R.string.pref_key_notification_window_opened)
        // After two taps, both store flags must be false before the alarm set is checked.
        waitFor { !get { store.get(store.keys.nFastEnd).first() } && !get { store.get(store.keys.nWindowOpened).first() } }
        // Turning off fast-ends and window-opened leaves fast-start scheduled, so only the
        // switched types drop out.
        waitFor { FAST_END !in scheduled() && EATING_OPENED !in scheduled() && FAST_START in scheduled() }
        click(prefs, R.string.pref_key_notification_fast_ends)
        // Turning fast-ends back on brings back only its own alarm; eating-opened stays off.
        waitFor { get { store.get(store.keys.nFastEnd).first() } && FAST_END in scheduled() && EATING_OPENED !in scheduled() }
        assertTrue(get { store.get(store.keys.nFastStart).first() })

        // Rate: no store app takes market:, so the web store page is opened.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"))
        // Only the https store URL gets a resolver, so it is the only activity intent that
        // resolves.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // With checkActivities on, the shadow application rejects intents that no activity
        // resolves; the rate tap then needs the web intent to get through.
        shadowOf(app).checkActivities(true)
        click(prefs, R.string.pref_key_rate)
        // Drains every started activity. The list must be exactly the web store URI, so any other
        // launch fails the test.
        assertEquals(listOf(web.data), generateSequence { shadowOf(activity).nextStartedActivity }.map { it.data }.toList())
        // The activity check is turned off again so the help and weight steps are not affected.
        shadowOf(app).checkActivities(false)

        // Help: its row opens the help screen, which shows help's web view with the bundled page.
        click(prefs, R.string.pref_key_help)
        waitFor { activity.navController.currentDestination?.id == R.id.helpFragment && fragments(activity).any { it is HelpFragment && it.view != null } }
        val help = fragments(activity).filterIsInstance<HelpFragment>().first()
        // The help fragment's frame must hold the shared HelpManager web view itself, compared by
        // identity, and that view must be shown.
        assertTrue(help.binding!!.frame.getChildAt(0) === HelpManager.helpWebView && HelpManager.helpWebView.isShown)
        waitFor { shadowOf(HelpManager.helpWebView).lastLoadedUrl == "file:///android_asset/web/help/help_EN_free_light.html" }
        // The first back press returns from help to settings, and the second one below returns to
        // the dashboard.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.settingsFragment }

        // The weight tab shows the stored weight in pounds.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        activity.findViewById<View>(R.id.weightFragment)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.weightFragment && fragments(activity).any { it is WeightFragment } }
        val weight = fragments(activity).filterIsInstance<WeightFragment>().first()
        // The stored 80 kg becomes 80 × 2.20462 ≈ 176.37, shown as 176.4 lb; the regex accepts a
        // dot or a comma as the decimal mark.
        waitFor { weight.view?.findViewById<CollapsingAppBarLayout>(R.id.collapsingAppBarLayout)?.viewBinding?.collapsingToolbarLayout?.title?.toString()?.matches(Regex("176[.,]4 lb")) == true }
    }

    /**
     * The nav host's child fragment manager holds the fragments of the current destination.
     */
    private fun fragments(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments

    /**
     * The !! fails the test at once if the key is not in the preference hierarchy.
     */
    private fun pref(prefs: PreferencesFragment, key: Int) = prefs.findPreference<androidx.preference.Preference>(app.getString(key))!!

    private fun summary(prefs: PreferencesFragment, key: Int) = pref(prefs, key).summary?.toString()

    /** Scrolls the row of the key into view and taps it. */
    private fun click(prefs: PreferencesFragment, key: Int) {
        val list = prefs.listView
        // The adapter maps a preference key to its row position, so rows are found by key, not by
        // title.
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(app.getString(key))
        list.scrollToPosition(position)
        // A row has a view holder only once it is laid out after scrolling.
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Taps the list row and picks the entry from its dialog. */
    private fun choose(prefs: PreferencesFragment, key: Int, entry: String) {
        click(prefs, key)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // The entry is matched by its exact label; first throws if the dialog has no such item.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == entry }
        // A new item view is built just for the click, so the dialog's own list does not have to
        // be laid out.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    private fun rowTexts(prefs: PreferencesFragment): List<String> {
        // Depth-first walk that returns the text of every TextView under a row.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        val list = prefs.listView
        val found = mutableListOf<String>()
        // Each position is scrolled to and idled so its holder is bound; rows still unbound are
        // skipped.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle()
            list.findViewHolderForAdapterPosition(position)?.let { found += texts(it.itemView) }
        }
        list.scrollToPosition(0)
        idle()
        return found
    }

    /**
     * Runs the suspend read on the test thread and returns its value.
     */
    private fun <T> get(read: suspend () -> T): T = runBlocking { read() }

    private fun idle() {
        // Runs the tasks queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private companion object {
        /**
         * Compared with the data strings of scheduled alarm intents.
         */
        const val FAST_END = "NOTIFICATION_MESSAGE_TYPE_FAST_END"
        const val FAST_START = "NOTIFICATION_MESSAGE_TYPE_FAST_START"
        const val EATING_OPENED = "NOTIFICATION_MESSAGE_TYPE_EATING_OPENED"
    }
}
