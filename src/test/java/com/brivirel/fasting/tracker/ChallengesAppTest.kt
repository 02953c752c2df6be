package com.brivirel.fasting.tracker

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.challenge.ui.ChallengeHeaderOneTimeView
import app.challenges.dialog.ChallengeCongratsDialog
import app.challenges.dialog.ChallengeDialog
import app.program.preset.WaterProgram
import com.brivirel.fasting.data.model.entity.ChallengeStatus
import com.brivirel.fasting.tracker.platforms.sos.challenge.ChallengeSubsActivity
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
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
import java.time.Duration

/**
 * A returning user opens the challenges from the dashboard's challenge card, sees the sections,
 * joins "Coffee: 1 day" by tapping and holding its card's button and is back on the dashboard with
 * it running; the first water challenge asks to give it up, and giving it up joins the water one;
 * a third challenge asks again, and cancelling that keeps the water one and joins nothing. A
 * program's daily task is logged, the program given up, a locked one stays locked, and two
 * one-time challenges are completed.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChallengesAppTest {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    private val dao get() = app.settings.challengesDao

    /** The app starts once a JVM, so the three flows run in one test, on one returning user. */
    @Test
    fun tutorialChallengesAndPrograms() {
        // Let a crash fail the test with its own exception, not Crashlytics' NullPointerException.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        val store = app.firstLaunchSupport.dataStore
        runBlocking { store.putValue(store.keys.lastLaunchDate, System.currentTimeMillis() + 86_400_000L) }
        val activity = returningUser()
        stepsThroughTheChallengesTutorial(activity)
        joinsAChallengeFromTheChallengesScreen(activity)
        logsTheDailyTaskOfARunningProgram(activity)
        givesUpTheProgramAndTriesALockedOne(activity)
        completesOneTimeChallenges(activity)
    }

    /**
     * A running one-time challenge is completed from the challenges screen's header: a free user's
     * first completion opens the challenge gift offer, the second the congratulations dialog.
     */
    private fun completesOneTimeChallenges(activity: MainActivity) {
        fun complete(id: String) {
            val challenge = app.settings.challengesFactory.groups.flatMap { it.challenges }.first { it.challengeId == id }
            val joined = GlobalScope.launch(Dispatchers.IO) { app.settings.acceptChallenge(challenge) }
            waitFor { joined.isCompleted }
            val header = { activity.findViewById<ViewGroup>(R.id.headerCard)?.getChildAt(0) as? ChallengeHeaderOneTimeView }
            waitFor { header()?.challenge?.challengeId == id }
            drawScreen(activity, "challenge-$id")
            header()!!.viewBinding.btnComplete.performClick()
            waitFor { rows(id).any { it.status == ChallengeStatus.DONE } }
        }
        complete("Water2")
        val started = mutableListOf<Intent>()
        waitFor { started.addAll(generateSequence { shadowOf(app).nextStartedActivity }); started.any { it.component?.className == ChallengeSubsActivity::class.java.name && it.getStringExtra("source") == "1st Challenge Completed" } }

        complete("Water4")
        val congrats = { ShadowDialog.getShownDialogs().filterIsInstance<ChallengeCongratsDialog>().lastOrNull { it.isShowing } }
        waitFor { congrats() != null }
        assertTrue(congrats()!!.viewBinding.description.text.contains(app.getString(R.string.water4_name)))
        assertEquals(app.getString(R.string.start_new_challenge), congrats()!!.viewBinding.buttonText.text.toString())
        assertEquals(null, runBlocking(Dispatchers.IO) { dao.getActiveChallenge() })
    }

    /** The running program is given up after its prompt; a program not running stays locked. */
    private fun givesUpTheProgramAndTriesALockedOne(activity: MainActivity) {
        activity.findViewById<View>(R.id.btnGiveUp)!!.performClick()
        val prompt = shownDialog(app.getString(R.string.challenge_giveup_alert)) as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { runBlocking(Dispatchers.IO) { dao.getActiveChallenge() } == null }
        val water = runBlocking { app.settings.programRepository.subscribeProgram("Water").first() }!!
        assertTrue(water.entities.isNotEmpty() && water.entities.none { it.status == ChallengeStatus.PROGRESS })
        activity.findViewById<View>(R.id.ibtClose)!!.performClick()

        waitFor { activity.navController.currentDestination?.id == R.id.challengesFragment && activity.findViewById<View>(R.id.rvPrograms)?.isShown == true }
        // Billing answers unpaid, so a program that is not running does not open.
        val programs = activity.findViewById<RecyclerView>(R.id.rvPrograms)!!
        waitFor { programs.findViewHolderForAdapterPosition(0) != null }
        val locked = (0 until programs.adapter!!.itemCount).first {
            programs.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            !texts(programs.findViewHolderForAdapterPosition(it)!!.itemView).contains(app.getString(R.string.water_programm_name))
        }
        programs.findViewHolderForAdapterPosition(locked)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.challengesFragment, activity.navController.currentDestination?.id)
        val store = app.firstLaunchSupport.dataStore
        assertFalse(runBlocking { store.get(store.keys.premium).first() })
        assertEquals(null, runBlocking(Dispatchers.IO) { dao.getActiveChallenge() })
    }

    private fun shownDialog(text: String): Dialog {
        val find = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) } }
        waitFor { find() != null }
        return find()!!
    }

    /**
     * Taps the card's join button to bring it up (with [giveUp], gives the running challenge up on
     * the prompt that the tap opens), then holds it until the challenge is accepted.
     */
    private fun holdToJoin(card: ChallengeDialog, giveUp: Boolean = false) {
        // MotionLayout steps its transition when it is drawn, by the wall clock.
        val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        val draw = { repeat(5) { card.window!!.decorView.draw(canvas); Thread.sleep(40) } }
        waitFor { draw(); card.motionLayout.currentState == R.id.initial }
        touch(card.acceptButton, MotionEvent.ACTION_DOWN)
        touch(card.acceptButton, MotionEvent.ACTION_UP)
        if (giveUp) waitFor { card.findViewById<View>(R.id.btnGiveUp)?.performClick() != null }
        waitFor { draw(); card.animationEnded }
        touch(card.acceptButton, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        touch(card.acceptButton, MotionEvent.ACTION_UP)
    }

    private fun joinsAChallengeFromTheChallengesScreen(activity: MainActivity) {
        // A one-day challenge shows on the dashboard, without a day calendar.
        openChallenges(activity)
        holdToJoin(openCard(activity, 3))
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment && texts(activity.window.decorView).contains(app.getString(R.string.coffee_1d_name)) }
        assertFalse(activity.findViewById<View>(R.id.rvCalendar)!!.isShown)

        // The week's water challenge: its prompt gives the one-day challenge up, a hold joins it.
        openChallenges(activity)
        val water = app.getString(R.string.water1_7d_name)
        waitFor { texts(activity.window.decorView).containsAll(listOf(app.getString(R.string.water), water)) }

        val first = openCard(activity, 0)
        holdToJoin(first, giveUp = true)
        waitFor { rows("Water1 7d").any { it.status == ChallengeStatus.PROGRESS } }
        assertEquals(listOf(ChallengeStatus.FAIL), rows("Coffee 1d").map { it.status })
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
        assertTrue(texts(second.window!!.decorView).containsAll(listOf(app.getString(R.string.give_up), app.getString(R.string.cancel))))
        second.findViewById<View>(R.id.btnCancel)!!.performClick()
        waitFor { !texts(second.window!!.decorView).contains(prompt) }
        second.closeButton.performClick()
        waitFor { !second.isShowing }
        assertTrue(rows("Sugar 1d").isEmpty())
        assertEquals(listOf(ChallengeStatus.PROGRESS), rows("Water1 7d").map { it.status })
        assertEquals("Water1 7d", runBlocking(Dispatchers.IO) { dao.getActiveChallenge() }?.challengeId)
    }

    /**
     * A running water program opens from the programs' row; its first day's task is logged with
     * its check box, while a later day's task cannot be checked yet.
     */
    private fun logsTheDailyTaskOfARunningProgram(activity: MainActivity) {
        // Joining bumps the Firestore count, whose answer comes on the main looper: keep it running.
        val joined = GlobalScope.launch(Dispatchers.IO) {
            app.settings.finishCurrent(false)
            app.settings.acceptChallenge(WaterProgram())
        }
        waitFor { joined.isCompleted }
        val programs = activity.findViewById<RecyclerView>(R.id.rvPrograms)!!
        waitFor { programs.findViewHolderForAdapterPosition(0) != null }
        val water = (0 until programs.adapter!!.itemCount).first {
            programs.scrollToPosition(it)
            shadowOf(Looper.getMainLooper()).idle()
            texts(programs.findViewHolderForAdapterPosition(it)!!.itemView).contains(app.getString(R.string.water_programm_name))
        }
        programs.findViewHolderForAdapterPosition(water)!!.itemView.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.programFragment }
        val tasks = activity.findViewById<RecyclerView>(R.id.rvProgram)!!
        val box = { position: Int -> tasks.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<CompoundButton>(R.id.ivCheckMark) }
        waitFor { box(2) != null && texts(activity.window.decorView).containsAll(listOf(app.getString(R.string.day_n, 1), "0 of 2 tasks")) }
        assertTrue(box(0)!!.isEnabled)
        assertFalse(box(2)!!.isEnabled)

        box(0)!!.performClick()
        waitFor { texts(activity.window.decorView).contains("1 of 2 tasks") }
        val program = runBlocking { app.settings.programRepository.subscribeProgram("Water").first() }!!
        assertEquals(listOf("Water2"), program.groupMarksByDay()[0L]?.map { it.challengeId })
        assertTrue(program.groupMarksByDay()[1L].isNullOrEmpty())
        assertTrue(box(0)!!.isChecked)
        assertFalse(box(2)!!.isChecked)
    }

    /**
     * From the second session on, the dashboard opens the challenges tutorial; its Next button
     * steps through the second page's steps and, after the last, closes it, which the dashboard
     * remembers.
     */
    private fun stepsThroughTheChallengesTutorial(activity: MainActivity) {
        val store = app.firstLaunchSupport.dataStore
        waitFor { activity.navController.currentDestination?.id == R.id.challengeTutorialFragment }
        val title = { activity.findViewById<TextView>(R.id.tvTitle)!!.text.toString() }
        val next = activity.findViewById<View>(R.id.btnNext)!!
        waitFor { title() == app.getString(R.string.challenge_tutor_first_step_title) }
        for ((step, bubble) in listOf(
            R.string.challenge_tutor_second_step_title to R.string.challenge_tutor_first_bubble,
            R.string.challenge_tutor_third_step_title to R.string.challenge_tutor_second_bubble,
        )) {
            next.performClick()
            waitFor { title() == app.getString(step) && activity.findViewById<TextView>(R.id.tvBubble)!!.text.toString() == app.getString(bubble) }
        }
        next.performClick()
        waitFor { title() == app.getString(R.string.challenge_tutor_four_step_title) && activity.findViewById<TextView>(R.id.tvSubtitle)!!.text.toString() == app.getString(R.string.challenge_tutor_four_step_subtitle) }
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.viewPager)!!.adapter!!.itemCount)
        // The tutorial marks itself seen 600 ms (wall clock) after it opened, on an IO thread.
        waitFor { runBlocking { store.get(store.keys.challengeTutorShowed).first() } }
        next.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        assertTrue(runBlocking { store.get(store.keys.challengeTutorShowed).first() })
    }

    private fun returningUser(): MainActivity {
        app.startReturningUser()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun rows(id: String) = runBlocking(Dispatchers.IO) { dao.getChallengesById(id) }

    private fun openChallenges(activity: MainActivity) {
        waitFor { activity.navController.currentDestination?.id == R.id.dashboardFragment && activity.findViewById<View>(R.id.rvDashboard) != null }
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
        waitFor { activity.findViewById<RecyclerView>(R.id.rvChallenges)?.isShown == true }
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
}
