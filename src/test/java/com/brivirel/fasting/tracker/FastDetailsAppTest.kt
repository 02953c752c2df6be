/*
 * Runs the whole app under Robolectric to check a past fast's details screen. It seeds two
 * finished fasts through the plan repository and reads them back from the window DAO. It then
 * works the UI by finding views in the live hierarchy, waiting until the navigation destination,
 * the stored window or the shown texts match. find walks the view tree, and texts and pick build
 * on it; byId reads the database on the IO dispatcher, so each assert sees what was stored. The
 * steps must run in this order, because each edit and the deletion act on the screen the step
 * before left open.
 */
package com.brivirel.fasting.tracker

import android.content.DialogInterface
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di.dashboard.WindowStartEndDatePicker
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.dashboard.widget.RecentFastingLayout
import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/**
 * A returning user with two past fasts opens the later one from the dashboard's recent fasts:
 * the details show its date and times; an end in the future is refused and the dialog stays,
 * an earlier end is stored and shown. Back on the dashboard the other fast is opened and deleted.
 */
@RunWith(ManifestProvidersRunner::class)
class FastDetailsAppTest {

    /**
     * The application Robolectric builds from the manifest; its fasting manager supplies the
     * repositories the test seeds and checks.
     */
    private val app = RuntimeEnvironment.getApplication() as FastingApp
    private val windows = app.fastingManager.windowRepository

    @Test
    fun editsAndDeletesFastsFromTheirDetails() {
        // Seconds and nanos are cut so every derived time sits on a whole minute, the only
        // precision the dialog's hour and minute pickers can set.
        val now = LocalDateTime.now().withSecond(0).withNano(0)
        app.startReturningUser(now.toLocalTime().plusHours(5))
        // A 20 h fast ending 30 h ago and a 23 h one ending 4 h ago; the eating window runs now.
        runBlocking(Dispatchers.IO) {
            val plans = app.fastingManager.planRepository
            // The last argument matches each span in hours, 50 − 30 = 20 and 27 − 4 = 23;
            // openRecentFast finds the fasts by these hours in the dashboard's labels.
            plans.createNewWindowInTheMiddleOfTimeline(now.minusHours(50), now.minusHours(30), 20f)
            plans.createNewWindowInTheMiddleOfTimeline(now.minusHours(27), now.minusHours(4), 23f)
        }
        // The range, from three days back to an hour ago, takes in both fasts (ending 30 h and 4 h
        // ago) and leaves out the window running now. Destructuring takes the DAO's first two
        // rows: the 20 h fast, then the 23 h one.
        val (first, second) = runBlocking(Dispatchers.IO) { windows.windowDao.getWindowsInRange(now.minusDays(3), now.minusHours(1)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }

        openRecentFast(activity, 23)
        // SimpleDateFormat needs a java.util.Date, so the threeten start goes through the system
        // zone to epoch millis first.
        assertEquals(SimpleDateFormat(app.getString(R.string.sdf_format_week_day_month_year), Locale.getDefault())
            .format(java.util.Date(second.startTime.atZone(org.threeten.bp.ZoneId.systemDefault()).toInstant().toEpochMilli())), title(activity))
        val shown = texts(activity.window.decorView)
        // The shown end is the stored end plus one second, so the stored value sits a second
        // before the minute on screen.
        assertTrue(shown.containsAll(listOf(app.getString(R.string.window_achived_goal_f), format(second.startTime), format(second.endTime.plusSeconds(1)))))

        // The end picked in the future is refused with a toast and the dialog stays open.
        activity.findViewById<View>(R.id.iv_edit_end)!!.performClick()
        // Today at 23:59 lies after now, so the app must refuse it.
        val dialog = pick(now.toLocalDate().atTime(LocalTime.of(23, 59)))
        assertEquals(app.getString(R.string.requested_time_is_future), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The refused pick leaves the stored end unchanged.
        assertEquals(second.endTime, byId(second.id)!!.endTime)

        // Two hours earlier is stored, and the details show it.
        val edited = second.endTime.plusSeconds(1).minusHours(2)
        // For example, a shown end of 12:00 becomes 10:00, so the stored end should read exactly
        // 10:00 with no trailing second.
        pick(edited)
        waitFor { byId(second.id)!!.endTime == edited }
        // An accepted pick closes the same dialog that stayed open after the refusal.
        assertTrue(!dialog.isShowing)
        waitFor { texts(activity.window.decorView).contains(format(edited)) }

        // Back on the dashboard the first fast is opened and deleted after the alert.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        // The 20 h fast is the one destructured as first.
        openRecentFast(activity, 20)
        activity.findViewById<View>(R.id.ivDelete)!!.performClick()
        // The delete asks first; the window is only removed after the positive button.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        // The deleted fast is gone, and the edit to the other one survives.
        assertNull(byId(first.id))
        assertEquals(edited, byId(second.id)!!.endTime)
    }

    /**
     * Matches a recent-fast cell by its hours label, built from the d_h string, and clicks the
     * first match. It then waits for the details destination with its edit button shown. Finally
     * it advances the main looper's clock two seconds so tasks posted with delays run before the
     * test reads the screen.
     */
    private fun openRecentFast(activity: MainActivity, hours: Int) {
        val label = app.getString(R.string.d_h, hours)
        waitFor { find(activity.window.decorView, RecentFastingLayout::class.java).any { it.isShown && it.viewBinding.hours.text == label } }
        find(activity.window.decorView, RecentFastingLayout::class.java).first { it.viewBinding.hours.text == label }.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.syvoVoFragment && activity.findViewById<View>(R.id.iv_edit_end)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /**
     * Follows the device's 24-hour setting, as the expected texts must match what the details
     * screen shows.
     */
    private fun format(time: LocalDateTime) =
        time.format(DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(app)) "MMM dd, HH:mm" else "MMM dd, hh:mm a"))

    /**
     * Returns null once the window has been deleted.
     */
    private fun byId(id: Long): WindowEntity? = runBlocking(Dispatchers.IO) { windows.findWindowById(id) }

    private fun title(activity: MainActivity) =
        activity.findViewById<CollapsingAppBarLayout>(R.id.collapsingAppBarLayout)!!.viewBinding.collapsingToolbarLayout.title.toString()

    /** Sets the picker of the date dialog to the time and taps OK. */
    private fun pick(time: LocalDateTime): AlertDialog {
        // A null latest dialog counts as not ready. On the second pick the dialog left open by the
        // refusal is found again.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && find(it.window!!.decorView, WindowStartEndDatePicker::class.java).isNotEmpty() } == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val picker = find(dialog.window!!.decorView, WindowStartEndDatePicker::class.java).first().getViewBinding()
        picker.dateSwitcher.currentLocalDate = time.toLocalDate()
        picker.timePicker.hour = time.hour
        picker.timePicker.minute = time.minute
        // Idling after OK lets the toast or the save's follow-up work run before the caller
        // checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * The search is depth-first and does not look inside a view that already matched.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Only views actually shown count, so hidden layouts from other screens don't satisfy a check.
     */
    private fun texts(view: View): List<String> = find(view, TextView::class.java).filter { it.isShown }.map { it.text.toString() }
}
