package com.brivirel.fasting.tracker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.tracker.dashboard.widget.water.Thumb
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
import org.threeten.bp.LocalTime
import java.time.Duration

/**
 * A returning user logs two glasses of water on the dashboard's water card; a double tap counts
 * once. The day's level is stored and the card shows the amount against the goal.
 */
@RunWith(ManifestProvidersRunner::class)
class WaterAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp

    @Test
    fun logsWaterFromTheDashboard() {
        val store = app.firstLaunchSupport.dataStore
        runBlocking {
            val plans = app.fastingManager.planRepository
            plans.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
            app.fastingManager.startPlanAsync(LeangainsFastingPlan(FastingSpec(16f, true, LocalTime.of(20, 0)), plans, false), WindowCommand.Invalidate, "Test").await()
            store.putValue(store.keys.onboardingFinished, true)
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
    }

    private fun level() = runBlocking(Dispatchers.IO) {
        val day = app.fastingManager.planRepository.timelineRepository.getLastTimelineDay()!!
        // The app's database names its water level DAO getDigestDao.
        app.fastingManager.windowRepository.transactionRunner.database.getDigestDao().getWaterLevelByTimelineDay(day.id)!!.drinkedCups
    }

    private fun amount(cups: String, goal: String) = app.getString(R.string.slash_placeholder, cups + app.getString(R.string.l), goal + app.getString(R.string.l))

    private fun goalText(activity: MainActivity) = activity.findViewById<TextView>(R.id.tvDailyWaterGoal)?.text?.toString()

    private fun thumb(activity: MainActivity): View? = find(activity.window.decorView)

    private fun find(view: View): Thumb? = when (view) {
        is Thumb -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }
}
