package com.brivirel.fasting.tracker

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.TimelineRepository
import app.data.repository.WeightRepository
import app.fasting.journal.model.Note
import app.notes.NotesRepository
import app.stats.flow.AddWindowView
import app.stats.list.StatsListAdapter
import app.stats.list.StatsListItem
import com.brivirel.fasting.data.model.entity.WaterLevelEntity
import com.brivirel.fasting.tracker.dashboard.DashboardFragment
import com.dailyburn.fasting.tracker.R
import com.google.android.material.tabs.TabLayout
import e.b.a.a.f.digest.WeeklyDigestDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth

/**
 * A returning user with a plan, fasts, weights, water and a mood note opens the stats tab from the
 * bottom navigation: the list shows the fast count and the calendar the hours of each fast of this
 * month, and of last month behind the previous-month arrow; a fast
 * added on an empty day of last month is stored and counted; a range of two fast days leads a free
 * user to the plan picker and shows a premium user the digest; the water chart's period switch
 * changes its figures. The tab is drawn as StartApp draws it, to target/stats.png.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatsAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp

    @Test
    fun statsTabShowsStoredFasts() {
        // Robolectric has no host handler behind Crashlytics' one, which then hides a crash behind
        // its own NullPointerException: let a crash fail the test with its own exception.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        val today = LocalDate.now()
        val prev = YearMonth.now().minusMonths(1)
        val fasts = listOf(prev.atDay(5) to 14f, today.minusDays(3) to 16f, today.minusDays(2) to 18f)
        val store = app.firstLaunchSupport.dataStore
        app.startReturningUser()
        runBlocking(Dispatchers.IO) {
            val plans = app.fastingManager.planRepository
            fasts.forEach { (day, hours) ->
                val start = LocalDateTime.of(day.minusDays(1), LocalTime.of(20, 0))
                plans.createNewWindowInTheMiddleOfTimeline(start, start.plusSeconds((hours * 3600).toLong()), hours)
            }
            // Weights on the 5th and 8th of last month, a mood note now.
            val tl = plans.timelineRepository
            WeightRepository(tl.weightDao, store).run {
                insertWeight(80f, prev.atDay(5).atTime(9, 0), tl)
                insertWeight(78.5f, prev.atDay(8).atTime(9, 0), tl)
            }
            NotesRepository(tl.dao, tl.notesDao, app.fastingManager.windowRepository).saveNewNote(-1, Note(text = "Calm", moodIds = arrayListOf(104)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        // The app stores its first launch date once its session tracker answers; the test's one,
        // two months ago (the calendar reaches back to last month), goes after it. Water today.
        waitFor { runBlocking { store.get(store.keys.firstLaunchDate).first() } != -1L }
        runBlocking(Dispatchers.IO) {
            store.putValue(store.keys.firstLaunchDate, System.currentTimeMillis() - 60L * 24 * 3600 * 1000)
            val day = app.fastingManager.planRepository.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
            val dashboard = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DashboardFragment>().single()
            dashboard.viewModel.waterRepository.waterDao.insertWaterLevel(WaterLevelEntity(day.id, 6))
        }
        activity.findViewById<View>(R.id.statsFragment)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.statsFragment }

        // The list the screen binds holds the stored fasts' figures.
        val list = { (activity.findViewById<RecyclerView>(R.id.rvStats)?.adapter as? StatsListAdapter)?.currentList.orEmpty() }
        waitFor { list().filterIsInstance<StatsListItem.CompositeItem>().any { it.data.totalFasts >= 3 } }
        waitFor { list().filterIsInstance<StatsListItem.WeeklyMoods>().any { w -> w.items.any { it is StatsListItem.WeeklyMoods.ListItem.Mood && it.data != null } } }
        val shown = fasts.filter { YearMonth.from(it.first) == YearMonth.now() }.map { app.getString(R.string.d_h, it.second.toInt()) }
        // When the calendar's query answers after the other rows', its row goes in above them, out
        // of sight: scroll up to it, as a user would.
        val rv = activity.findViewById<RecyclerView>(R.id.rvStats)!!
        waitFor { rv.scrollToPosition(0); texts(activity.window.decorView).containsAll(shown) }
        drawScreen(activity, "stats")

        // Add a past fast: an empty day of last month opens the dialog, which refuses a zero
        // duration (stays at half an hour); 12 hours are stored and counted.
        activity.findViewById<View>(R.id.prevMonth)!!.performClick()
        val prevTitle = java.text.SimpleDateFormat(app.getString(R.string.sdf_format_full_month_year)).format(java.util.Date(prev.year - 1900, prev.monthValue - 1, 1))
        waitFor { texts(activity.window.decorView).any { it.equals(prevTitle, ignoreCase = true) } }
        waitFor { texts(activity.window.decorView).contains(app.getString(R.string.d_h, 14)) }
        val day10 = { views(activity.window.decorView).firstOrNull { it.id == R.id.tvMonthDay && (it as TextView).text == "10" && it.getGlobalVisibleRect(Rect()) } }
        waitFor { day10() != null }
        (day10()!!.parent as View).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val add = views(dialog.window!!.decorView).filterIsInstance<AddWindowView>().single()
        repeat(20) { add.viewBinding.durationPicker.viewBinding.ivMinus.performClick() }
        assertEquals(0.5f, add.durationHours)
        repeat(23) { add.viewBinding.durationPicker.viewBinding.ivPlus.performClick() }
        assertEquals(12f, add.durationHours)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list().filterIsInstance<StatsListItem.CompositeItem>().any { it.data.totalFasts >= 4 } }
        waitFor { texts(activity.window.decorView).contains(app.getString(R.string.d_h, 12)) }

        // A digest of two fast days: the calendar's button starts the selection, the gap view's
        // apply sends a free user to the plan picker; a premium user (set here) gets the digest.
        val fastDays = { views(activity.window.decorView).filter { it.id == R.id.tv_fast_hours && it.isShown && it.getGlobalVisibleRect(Rect()) }.map { it.parent as View } }
        fun selectDigestRange(): List<String> {
            if (fastDays().size < 2) activity.findViewById<View>(R.id.nextMonth)!!.performClick()
            waitFor { fastDays().size >= 2 }
            activity.findViewById<View>(R.id.btnViewDetailedStats)!!.performClick()
            val picked = fastDays().take(2).onEach { it.performClick() }
            val apply = activity.findViewById<View>(R.id.btnApply)!!
            waitFor { apply.isEnabled }
            apply.performClick()
            return picked.map { it.findViewById<TextView>(R.id.tvMonthDay)!!.text.toString() }
        }
        selectDigestRange()
        waitFor { activity.navController.currentDestination?.id == R.id.plan_picker }
        activity.navController.popBackStack()
        runBlocking { store.putValue(store.keys.premium, true) }
        waitFor { list().filterIsInstance<StatsListItem.MonthCalendar>().any { it.isLoaded } }
        val days = selectDigestRange()
        waitFor { (ShadowDialog.getLatestDialog() as? WeeklyDigestDialog)?.isShowing == true }
        val digest = ShadowDialog.getLatestDialog() as WeeklyDigestDialog
        assertTrue(days.all { digest.viewBinding.tvDateRange.text.contains(it) })
        assertTrue(texts(digest.window!!.decorView).contains(app.getString(R.string.digest_weight_lost)))
        drawScreen(activity, "digest", digest)
        digest.viewBinding.scrollView.scrollTo(0, digest.viewBinding.btnOk.bottom)
        drawScreen(activity, "digest-end", digest)
        digest.viewBinding.btnOk.performClick()

        // The water chart's period switch: a week of days, then the months of this year.
        val chart = { list().filterIsInstance<StatsListItem.ChartItem>().single() }
        rv.scrollToPosition(list().indexOf(chart()))
        waitFor { activity.findViewById<TabLayout>(R.id.tabs) != null }
        assertTrue(chart().chartData.any { it.waterLevel > 0f })
        val week = chart().emptyHolders.size
        activity.findViewById<TabLayout>(R.id.tabs)!!.getTabAt(2)!!.view.performClick()
        waitFor { chart().period == TimelineRepository.Period2.MONTHLY }
        assertTrue(chart().emptyHolders.size != week)
        waitFor { texts(activity.window.decorView).contains(LocalDate.now().year.toString()) }

        // The figures' captions.
        rv.scrollToPosition(list().indexOfFirst { it is StatsListItem.CompositeItem })
        val captions = listOf(R.string.digest_avg_fasting, R.string.stats_longest_fast, R.string.digest_total_fasting, R.string.stats_total_fasts)
        waitFor { texts(activity.window.decorView).containsAll(captions.map(app::getString)) }
        drawScreen(activity, "stats-figures")
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
