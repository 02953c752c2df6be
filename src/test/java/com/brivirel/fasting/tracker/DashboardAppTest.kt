package com.brivirel.fasting.tracker

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dashboard.bubble.StartEarlierLayout
import app.di.dashboard.WindowStartEndDatePicker
import com.brivirel.fasting.data.model.WindowType
import com.brivirel.fasting.data.model.entity.WindowEntity
import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDateTime
import java.time.Duration

/**
 * A returning user with a plan lands on the dashboard, starts a fast, lets time pass and ends it;
 * starts a second one, cancels the dialog once, and ends it at an edited time through the date
 * picker, which first refuses an end before the fast began. The dashboard is drawn as StartApp
 * draws it, to target/dashboard.png.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    private val windows = app.fastingManager.windowRepository

    @Test
    fun startsAndEndsFastsFromTheDashboard() {
        val now = LocalDateTime.now().withSecond(0).withNano(0)
        // The 16 h fast begins 5 h from now, so the 8 h eating window opened 3 h ago.
        app.startReturningUser(now.toLocalTime().plusHours(5))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(Duration.ZERO) { activity.navController.currentDestination?.id == R.id.dashboardFragment && activity.findViewById<View>(R.id.btn_eating)?.isShown == true }
        assertEquals(app.getString(R.string.you_eating), title(activity))
        assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.closing_in)))
        drawScreen(activity, "dashboard")

        // A fast starts now, the clock advances, and it ends now.
        startEarlier(activity, R.id.btn_eating, R.id.positive)
        waitFor(Duration.ZERO) { current().windowType == WindowType.FASTING }
        val first = current()
        waitFor(Duration.ZERO) { title(activity) == app.getString(R.string.you_fasting) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(1100)
        startEarlier(activity, R.id.btn_fasting, R.id.positive)
        waitFor(Duration.ZERO) { current().windowType == WindowType.EATING }
        assertTrue(byId(first.id).endTime >= first.startTime)
        waitFor(Duration.ZERO) { title(activity) == app.getString(R.string.you_eating) }

        // A second fast; cancel leaves it running; an end before it began is refused.
        startEarlier(activity, R.id.btn_eating, R.id.positive)
        waitFor(Duration.ZERO) { current().windowType == WindowType.FASTING }
        val second = current()
        startEarlier(activity, R.id.btn_fasting, R.id.negative)
        assertEquals(second.id, current().id)
        startEarlier(activity, R.id.btn_fasting, R.id.neutral)
        pick(second.startTime.minusHours(1))
        assertEquals(app.getString(R.string.window_modification_error), ShadowToast.getTextOfLatestToast())
        assertEquals(second.id, current().id)

        // Once a new minute has begun, that minute is a valid edited end.
        val end = System.currentTimeMillis() + 65_000
        while (LocalDateTime.now().withSecond(0).withNano(0) <= second.startTime && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(200)
        }
        val edited = LocalDateTime.now().withSecond(0).withNano(0)
        startEarlier(activity, R.id.btn_fasting, R.id.neutral)
        pick(edited)
        waitFor(Duration.ZERO) { current().windowType == WindowType.EATING }
        assertEquals(edited.minusSeconds(1), byId(second.id).endTime)
        assertEquals(edited, current().startTime)
        waitFor(Duration.ZERO) { title(activity) == app.getString(R.string.you_eating) }
        // The recent fasts card lists the stored fasts.
        waitFor(Duration.ZERO) { texts(activity.window.decorView).contains(app.getString(R.string.d_h, 0)) }
    }

    private fun current(): WindowEntity = runBlocking { windows.getCurrentWindow()!! }

    private fun byId(id: Long): WindowEntity = runBlocking(Dispatchers.IO) { windows.findWindowById(id)!! }

    private fun title(activity: MainActivity) =
        activity.findViewById<CollapsingAppBarLayout>(R.id.collapsingAppBarLayout)!!.viewBinding.collapsingToolbarLayout.title.toString()

    /** Taps the start-earlier card's button and then the dialog's button. */
    private fun startEarlier(activity: MainActivity, card: Int, button: Int) {
        activity.findViewById<View>(card)!!.performClick()
        waitFor(Duration.ZERO) { ShadowDialog.getLatestDialog()?.let { it.isShowing && find<StartEarlierLayout>(it.window!!.decorView) != null } == true }
        find<StartEarlierLayout>(ShadowDialog.getLatestDialog().window!!.decorView)!!.findViewById<View>(button)!!.performClick()
        idle()
    }

    /** Sets the date picker dialog to the time and confirms it. */
    private fun pick(time: LocalDateTime) {
        waitFor(Duration.ZERO) { ShadowDialog.getLatestDialog()?.let { it.isShowing && find<WindowStartEndDatePicker>(it.window!!.decorView) != null } == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val picker = find<WindowStartEndDatePicker>(dialog.window!!.decorView)!!.getViewBinding()
        picker.dateSwitcher.currentLocalDate = time.toLocalDate()
        picker.timePicker.hour = time.hour
        picker.timePicker.minute = time.minute
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
