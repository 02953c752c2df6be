package com.brivirel.fasting.tracker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fasting.plans.LeangainsFastingPlan
import app.stats.list.StatsListAdapter
import app.stats.list.StatsListItem
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth

/**
 * A returning user with a plan and two past fasts opens the stats tab from the bottom navigation:
 * the list shows the fast count and the calendar the hours of each fast of this month.
 */
@RunWith(ManifestProvidersRunner::class)
class StatsAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp

    @Test
    fun statsTabShowsStoredFasts() {
        val today = LocalDate.now()
        val fasts = listOf(today.minusDays(3) to 16f, today.minusDays(2) to 18f)
        val store = app.firstLaunchSupport.dataStore
        runBlocking {
            val plans = app.fastingManager.planRepository
            plans.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
            val spec = FastingSpec(16f, true, LocalTime.of(20, 0))
            app.fastingManager.startPlanAsync(LeangainsFastingPlan(spec, plans, false), WindowCommand.Invalidate, "Test").await()
            store.putValue(store.keys.onboardingFinished, true)
        }
        runBlocking(Dispatchers.IO) {
            val plans = app.fastingManager.planRepository
            fasts.forEach { (day, hours) ->
                val start = LocalDateTime.of(day.minusDays(1), LocalTime.of(20, 0))
                plans.createNewWindowInTheMiddleOfTimeline(start, start.plusSeconds((hours * 3600).toLong()), hours)
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        activity.findViewById<View>(R.id.statsFragment)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.statsFragment }

        // The list the screen binds holds the stored fasts' figures.
        val list = { (activity.findViewById<RecyclerView>(R.id.rvStats)?.adapter as? StatsListAdapter)?.currentList.orEmpty() }
        waitFor { list().filterIsInstance<StatsListItem.CompositeItem>().any { it.data.totalFasts >= 2 } }
        val shown = fasts.filter { YearMonth.from(it.first) == YearMonth.now() }.map { app.getString(R.string.d_h, it.second.toInt()) }
        waitFor { texts(activity.window.decorView).containsAll(shown) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }
}
