package com.brivirel.fasting.tracker

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.data.model.FastingSpec
import com.brivirel.fasting.data.preferences.PremiumSpotsData
import com.brivirel.fasting.tracker.planpicker.widget.PlanSetupBoard
import com.google.gson.Gson
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalTime
import java.time.Duration
import plan.picker.PlanPickerAdapter
import plan.picker.PlanPickerItem

/**
 * A returning user without a plan: the splash routes to the plan picker, which lists the plans
 * under their category headers with their paid/free labels; a tap opens plan setup with the plan's
 * type. Skip Breakfast stays locked while unpaid; Easy Start (a double tap navigates once) is set
 * to start at 07:30 and started: it is stored and the dashboard opens.
 */
@RunWith(ManifestProvidersRunner::class)
class PlanPickerAppTest {

    @Test
    fun pickerListsThePlansAndATapOpensTheirSetup() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val store = app.firstLaunchSupport.dataStore
        runBlocking {
            store.putValue(store.keys.onboardingFinished, true)
            // The remote config's offer for locked plans, as a returning user has it stored.
            store.putValue(store.keys.spotData, listOf(PremiumSpotsData("Premium Plan", "Food Photo Price", "ft_week_trial", "ft_year")))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navController
        waitUntil { nav.currentDestination?.id == R.id.plan_picker }

        val root = activity.window.decorView
        val recycler = root.findViewById<RecyclerView>(R.id.recycler)!!
        waitUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        val items = (recycler.adapter as PlanPickerAdapter).currentList
        assertEquals(listOf("Fixed", "Custom"), items.filterIsInstance<PlanPickerItem.HeaderItem>().map { it.title })
        assertEquals(11, items.count { it is PlanPickerItem.PlanItem })
        assertFalse(items.contains(PlanPickerItem.CancelItem))
        assertTrue(texts(root).containsAll(listOf("Choose your fasting plan", "Skip Breakfast", "Fixed", "Easy Start", "12:12")))

        // Easy Start is free, Skip Breakfast premium: both show their label while unpaid.
        val easyStart = row(recycler, "Easy Start")
        val skipBreakfast = row(recycler, "Skip Breakfast")
        assertEquals(View.VISIBLE, easyStart.findViewById<View>(R.id.iv_premium_label)!!.visibility)
        assertEquals(View.VISIBLE, skipBreakfast.findViewById<View>(R.id.iv_premium_label)!!.visibility)

        // Skip Breakfast is locked while unpaid: its setup's start opens the offer and starts no plan.
        skipBreakfast.performClick()
        waitUntil { nav.currentDestination?.id == R.id.planSetupFragment && root.findViewById<View>(R.id.btnStartFasting)?.isShown == true }
        assertEquals(FastingPlanType.SKIP_BREAKFAST, nav.currentBackStackEntry?.arguments?.get("fastingPlanType"))
        root.findViewById<View>(R.id.btnStartFasting)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.planSetupFragment, nav.currentDestination?.id)
        assertNull(app.fastingManager.currentPlan)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.getStringExtra("source") == "Premium Plan" })
        assertTrue(nav.popBackStack())

        // Easy Start, free: a double tap navigates once (the second finds no such action at plan
        // setup); its start moves to 07:30, and starting it stores it and opens the dashboard.
        waitUntil { (root.findViewById<RecyclerView>(R.id.recycler)?.childCount ?: 0) > 0 }
        val again = row(root.findViewById(R.id.recycler)!!, "Easy Start")
        again.performClick()
        again.performClick()
        waitUntil { nav.currentDestination?.id == R.id.planSetupFragment && root.findViewById<View>(R.id.btnStartFasting)?.isShown == true }
        assertEquals(FastingPlanType.EASY_START, nav.currentBackStackEntry?.arguments?.get("fastingPlanType"))
        assertEquals(R.id.plan_picker, nav.previousBackStackEntry?.destination?.id)
        root.findViewById<PlanSetupBoard>(R.id.planSetupBoard)!!.viewBinding.timePickerSt.apply { hour = 7; minute = 30 }
        root.findViewById<View>(R.id.btnStartFasting)!!.performClick()
        waitUntil { nav.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(FastingPlanType.EASY_START, app.fastingManager.currentPlan?.fastingPlanType)
        runBlocking {
            assertEquals(FastingPlanType.EASY_START.name, store.get(store.keys.currentPlanType).first())
            assertEquals(LocalTime.of(7, 30), Gson().fromJson(store.get(store.keys.currentPlanSpec).first(), FastingSpec::class.java).startTime)
        }
        // The user stays unpaid.
        assertFalse(runBlocking { store.get(store.keys.premium).first() })
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun row(recycler: RecyclerView, title: String): View =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.tv_title)?.text ?: "") == title }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
