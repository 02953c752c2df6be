package com.brivirel.fasting.tracker

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.fasting.plans.LeangainsFastingPlan
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.model.WindowCommand
import kotlinx.coroutines.runBlocking
import loopback.HoustonServer
import loopback.TransactionServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import org.threeten.bp.LocalTime
import vending.PlayBillingService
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

/** The loopback stand-ins of the houston config and purchase verification servers (README), started as StartApp starts them. */
class LoopbackServers {
    val houston: HoustonServer = HoustonServer.start(File("src/main/assets/platforms_config.json"), File("stubs/loopback/houston_config.json"))
    val transactions: TransactionServer = TransactionServer.start(File("src/main/assets/platforms_config.json"))

    fun stop() {
        houston.stop()
        transactions.stop()
    }
}

/** An app test whose app finds the loopback stand-ins up: started before the class's tests, so before each Application.onCreate, and stopped after them. */
abstract class LoopbackAppTest {
    companion object {
        lateinit var servers: LoopbackServers
            private set

        @BeforeClass
        @JvmStatic
        fun startServers() {
            servers = LoopbackServers()
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = servers.stop()
    }
}

/**
 * Google Play's billing service stand-in (stubs/vending), registered as a device resolves it: a service of Play's package
 * that the billing library's bind intent finds, and whose binder that intent's bind hands over.
 */
fun Application.registerPlayBilling() {
    val component = ComponentName(PlayBillingService.PACKAGE, PlayBillingService::class.java.name)
    shadowOf(packageManager).addServiceIfNotPresent(component)
    shadowOf(packageManager).addIntentFilterForService(component, IntentFilter(PlayBillingService.BIND_ACTION))
    val bind = Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.PACKAGE).setComponent(component)
    shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, component, PlayBillingService(File("stubs/vending/billing_catalogue.json")))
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

/**
 * MotionLayout's clock in the tests that name this shadow (@Config(shadows = [FrameClock::class])): it
 * moves on by the frames that waitForFrames draws, as a device's display does, and not by
 * Robolectric's clock, which the app's background work moves on in leaps (SystemClock.sleep).
 */
@Implements(MotionLayout::class)
class FrameClock : ShadowViewGroup() {
    @Implementation
    protected fun getNanoTime(): Long = nanos

    companion object {
        var nanos = 0L
    }
}

/** As waitFor, in 50 ms steps, each with a frame of [activity]'s window drawn as a device draws it (MotionLayout moves its views when drawn). */
fun waitForFrames(activity: Activity, condition: () -> Boolean) {
    val canvas = Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888))
    waitFor(Duration.ofMillis(50)) {
        FrameClock.nanos += 50_000_000
        activity.window.decorView.draw(canvas)
        condition()
    }
}

/** Asserts that each of [ids] in [parent] is shown at its width: none squeezed under a third of [parent]'s. */
fun assertShownWide(parent: View, vararg ids: Int) = ids.forEach { id ->
    val view = parent.findViewById<View>(id)!!
    assertTrue(parent.resources.getResourceEntryName(id), view.isShown && view.width > parent.width / 3)
}

/** Draws the activity's window as StartApp draws it, with [dialog]'s window over it, to target/[name].png. */
fun drawScreen(activity: Activity, name: String, dialog: Dialog? = null) {
    val root = activity.window.decorView.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).also { root.draw(it); dialog?.window?.decorView?.draw(it) }
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The texts of the shown text views in [view]'s tree, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
