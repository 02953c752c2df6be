/*
 * Seeds two past fasts, a note and two weights, opens the timeline tab and checks what its days
 * show. It then swipes rows with real touch streams and reads the weight table back after each
 * step. This file's own idle and waitFor move the main looper's clock forward in 200 ms steps with
 * short real sleeps, so snackbar timers and animations run out. row finds the day-list row that
 * holds a shown text, and swipeLeft drags a finger across it. The h1400dp qualifier gives a 1400dp
 * tall screen, and rows are only found if they are laid out. The test ends by going to the fasting
 * timeline through the dashboard's action.
 */
package com.brivirel.fasting.tracker

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.bubble.FastingPeriod
import app.dashboard.ui.DashboardFragmentDirections
import app.data.repository.WeightRepository
import app.fasting.journal.model.Note
import app.notes.NotesRepository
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
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * A returning user with a plan, two past fasts, a note and two weights opens the timeline tab
 * from the bottom navigation: the days show the fasts, the note (in its fast's day) and the
 * weights; a swipe on a fast changes nothing, a swipe on a weight deletes it, undo brings it
 * back, and a second swipe deletes it for good.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "h1400dp")
class TimelineAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp

    @Test
    fun timelineTabShowsDaysAndDeletesWeights() {
        val today = LocalDate.now()
        val store = app.firstLaunchSupport.dataStore
        val plans = app.fastingManager.planRepository
        val weightDao = plans.timelineRepository.weightDao
        app.startReturningUser()
        runBlocking(Dispatchers.IO) {
            listOf(today.minusDays(3) to 16f, today.minusDays(2) to 18f).forEach { (day, hours) ->
                val start = LocalDateTime.of(day.minusDays(1), LocalTime.of(20, 0))
                // Each fast starts at 20:00 the evening before its day. For example, the 16 h fast
                // for today minus 3 starts at today minus 4, 20:00, and ends at 12:00.
                plans.createNewWindowInTheMiddleOfTimeline(start, start.plusSeconds((hours * 3600).toLong()), hours)
            }
            val tl = plans.timelineRepository
            val window = tl.windowDao.getWindowStartingAt(LocalDateTime.of(today.minusDays(3), LocalTime.of(20, 0)))!!
            NotesRepository(tl.dao, tl.notesDao, app.fastingManager.windowRepository).saveNewNote(window.id, Note(text = "Slept well"))
            val weights = WeightRepository(weightDao, store)
            weights.insertWeight(80.5f, LocalDateTime.of(today.minusDays(2), LocalTime.of(9, 0)), plans.timelineRepository)
            weights.insertWeight(79.5f, LocalDateTime.of(today.minusDays(1), LocalTime.of(9, 0)), plans.timelineRepository)
        }
        // The values are sorted, so comparisons do not depend on the order the DAO returns them
        // in.
        val stored = { runBlocking(Dispatchers.IO) { weightDao.getAllWeights() }.map { it.weightKg }.sorted() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        activity.findViewById<View>(R.id.timelineFragment)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.timelineFragment }

        val fasts = listOf("Fasted 16 h", "Fasted 18 h")
        val weightTexts = listOf("80.5 kg", "79.5 kg")
        waitFor { texts(activity.window.decorView).containsAll(fasts + weightTexts + "Today" + "Slept well") }
        // The note's row lies in the list of its fast's day.
        assertEquals(row(activity.window.decorView, "Fasted 18 h").parent, row(activity.window.decorView, "Slept well").parent)
        val days = activity.findViewById<RecyclerView>(R.id.rv_timeline)!!
        val firstDay = days.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(today.dayOfMonth.toString(), firstDay.findViewById<TextView>(R.id.tv_date)!!.text.toString())
        // The app bar's title is the top day.
        val title = activity.findViewById<CollapsingAppBarLayout>(R.id.collapsingAppBarLayout)!!.viewBinding.collapsingToolbarLayout.title.toString()
        assertEquals(DateTimeFormatter.ofPattern("EEEE, d MMMM").format(today), title)

        // A fast's row cannot be swiped away.
        swipeLeft(row(activity.window.decorView, "Fasted 16 h"))
        // Gives any swipe reaction 3 s of looper time; the fast and both weights must still be
        // there.
        idle(3000)
        assertTrue(texts(activity.window.decorView).contains("Fasted 16 h"))
        assertEquals(listOf(79.5f, 80.5f), stored())

        // A weight's row is: its snackbar undoes the delete.
        swipeLeft(row(activity.window.decorView, "79.5 kg"))
        // The weight must be gone from both the table and the screen before the snackbar is used.
        waitFor { stored() == listOf(80.5f) && !texts(activity.window.decorView).contains("79.5 kg") }
        waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)?.isShown == true }
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        waitFor { stored() == listOf(79.5f, 80.5f) && texts(activity.window.decorView).contains("79.5 kg") }

        // Deleted again, and kept deleted once the snackbar goes.
        swipeLeft(row(activity.window.decorView, "79.5 kg"))
        waitFor { stored() == listOf(80.5f) }
        // Lets the snackbar's time pass; the deletion must still hold afterwards.
        idle(5000)
        assertEquals(listOf(80.5f), stored())
        assertTrue(texts(activity.window.decorView).containsAll(fasts + "80.5 kg"))

        // The fasting timeline, through the dashboard's action to it.
        activity.findViewById<View>(R.id.dashboardFragment)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        activity.navController.navigate(DashboardFragmentDirections.ToFastingTimelineAction("H12_13"))
        waitFor { activity.navController.currentDestination?.id == R.id.fastingTimelineFragment }
        // The expected heading joins the interval of the H12_13 period with its title, in the same
        // form as the screen.
        val period = FastingPeriod.H12_13.getFormattedInterval(app.resources, false) + ": " + app.getString(R.string.h12_13_title)
        val shown = listOf(period, app.getString(R.string.h12_13_title), app.getString(R.string.h13_24_title))
        // On failure, the message lists the texts that were on screen.
        waitFor({ texts(activity.window.decorView).toString() }) { texts(activity.window.decorView).containsAll(shown) }
    }

    /** The row of a day's list that holds the text. */
    private fun row(root: View, text: String): View {
        // first throws if no shown view has exactly this text.
        var view: View = root.findViewsWithText(text).first()
        // Climbs from the text view until its parent is a day's list.
        while ((view.parent as View).id != R.id.rv_timeline_day) view = view.parent as View
        return view
    }

    private fun View.findViewsWithText(text: String): List<View> = ArrayList<View>().also {
        // The platform search matches parts of texts, so the filter keeps only exact, shown
        // matches.
        findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.filter { (it as TextView).text.toString() == text && it.isShown }

    /** A finger drawn from the row's right edge across its width, as a user swipes. */
    private fun swipeLeft(row: View) {
        val list = row.parent as RecyclerView
        val y = row.top + row.height / 2f
        val x = row.right - 5f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, dx: Float, t: Long) =
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + t, action, x - dx, y, 0))
        send(MotionEvent.ACTION_DOWN, 0f, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, row.width * it / 6f, it * 16L) }
        // Lifts at 176 ms, 16 ms after the last move, at the same spot.
        send(MotionEvent.ACTION_UP, row.width * 10 / 6f, 176)
    }

    private fun idle(millis: Long) {
        // For example, idle(3000) runs 15 steps of 200 ms each, with a 20 ms real sleep after each
        // step for work on other threads.
        repeat((millis / 200).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun waitFor(describe: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // The 15 s limit is wall-clock time, so slow background work counts against it.
        while (!condition() && System.currentTimeMillis() < end) {
            idle(200)
        }
        // Checks the condition once more, so it must hold when the wait ends.
        assertTrue("condition not met in time ${describe()}", condition())
    }
}
