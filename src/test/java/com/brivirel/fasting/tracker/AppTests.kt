package com.brivirel.fasting.tracker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalTime
import java.io.File
import java.time.Duration

/** What a returning user has stored: today's timeline day, the 16 h plan whose fast starts at [fastStart], onboarding done. */
fun FastingApp.startReturningUser(fastStart: LocalTime = LocalTime.of(20, 0)) = runBlocking {
    val plans = fastingManager.planRepository
    plans.timelineRepository.getTimelineDaySafe(System.currentTimeMillis())
    fastingManager.startPlanAsync(LeangainsFastingPlan(FastingSpec(16f, true, fastStart), plans, false), WindowCommand.Invalidate, "Test").await()
    val store = firstLaunchSupport.dataStore
    store.putValue(store.keys.onboardingFinished, true)
}

/** Runs the main looper, advancing its clock by [step] each time, until [condition] holds or 45 s have passed. */
fun waitFor(step: Duration = Duration.ofMillis(200), condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 45_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(20)
    }
    assertTrue("condition not met in time", condition())
}

/** Draws the activity's window as StartApp draws it, to target/[name].png. */
fun drawScreen(activity: Activity, name: String) {
    val root = activity.window.decorView.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The texts of the shown text views in [view]'s tree, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
