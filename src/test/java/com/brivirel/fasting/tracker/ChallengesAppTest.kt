package com.brivirel.fasting.tracker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.challenges.dialog.ChallengeDialog
import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalTime
import java.time.Duration

/**
 * A returning user opens the challenges from the dashboard's challenge card, sees the sections,
 * joins the first water challenge by tapping and holding its card's button and is back on the
 * dashboard with it running; a second challenge asks to give the running one up, and cancelling
 * that keeps the first and joins nothing.
 */
@RunWith(ManifestProvidersRunner::class)
class ChallengesAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    private val dao get() = app.settings.challengesDao

    @Test
    fun joinsAChallengeFromTheChallengesScreen() {
        val store = app.firstLaunchSupport.dataStore
        runBlocking {
            val plans = app.fastingManager.planRepository
            plans.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
            app.fastingManager.startPlanAsync(LeangainsFastingPlan(FastingSpec(16f, true, LocalTime.of(20, 0)), plans, false), WindowCommand.Invalidate, "Test").await()
            store.putValue(store.keys.onboardingFinished, true)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openChallenges(activity)
        val water = app.getString(R.string.water1_7d_name)
        waitFor { texts(activity.window.decorView).containsAll(listOf(app.getString(R.string.water), water)) }

        // Tap the card, tap the join button to bring it up, then hold it until the challenge is accepted.
        val first = openCard(activity, 0)
        // MotionLayout steps its transition when it is drawn, by the wall clock.
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        val draw = { repeat(5) { first.window!!.decorView.draw(canvas); Thread.sleep(40) } }
        waitFor { draw(); first.motionLayout.currentState == R.id.initial }
        touch(first.acceptButton, MotionEvent.ACTION_DOWN)
        touch(first.acceptButton, MotionEvent.ACTION_UP)
        waitFor { draw(); first.animationEnded }
        touch(first.acceptButton, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        touch(first.acceptButton, MotionEvent.ACTION_UP)
        waitFor { rows("Water1 7d").any { it.status == ChallengeStatus.PROGRESS } }
        assertFalse(first.isShowing)
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        waitFor { texts(activity.window.decorView).contains(water) }

        // A second challenge while one runs asks to give the first up; cancelling keeps it, and
        // closing the card starts nothing.
        openChallenges(activity)
        waitFor { texts(activity.window.decorView).contains(app.getString(R.string.sugar)) }
        val second = openCard(activity, 1)
        val prompt = app.getString(R.string.challenge_giveup_current_alert)
        touch(second.acceptButton, MotionEvent.ACTION_DOWN)
        touch(second.acceptButton, MotionEvent.ACTION_UP)
        waitFor { texts(second.window!!.decorView).contains(prompt) }
        second.findViewById<View>(R.id.btnCancel)!!.performClick()
        waitFor { !texts(second.window!!.decorView).contains(prompt) }
        second.closeButton.performClick()
        waitFor { !second.isShowing }
        assertTrue(rows("Sugar 1d").isEmpty())
        assertEquals(listOf(ChallengeStatus.PROGRESS), rows("Water1 7d").map { it.status })
        assertEquals("Water1 7d", runBlocking(Dispatchers.IO) { dao.getActiveChallenge() }?.challengeId)
    }

    private fun rows(id: String) = runBlocking(Dispatchers.IO) { dao.getChallengesById(id) }

    private fun openChallenges(activity: MainActivity) {
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        val list = activity.findViewById<RecyclerView>(R.id.rvDashboard)!!
        var position = 0
        waitFor {
            list.scrollToPosition(position++ % maxOf(1, list.adapter?.itemCount ?: 1))
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.btnStart)?.isShown == true
        }
        activity.findViewById<View>(R.id.btnStart)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.challengesFragment }
    }

    /** Taps the first card of the section and returns the dialog it opens. */
    private fun openCard(activity: MainActivity, section: Int): ChallengeDialog {
        val sections = activity.findViewById<RecyclerView>(R.id.rvChallenges)!!
        val card = { sections.findViewHolderForAdapterPosition(section)?.itemView?.findViewById<View>(R.id.clClickable) }
        waitFor {
            sections.scrollToPosition(section)
            card() != null
        }
        card()!!.performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? ChallengeDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as ChallengeDialog
    }

    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
