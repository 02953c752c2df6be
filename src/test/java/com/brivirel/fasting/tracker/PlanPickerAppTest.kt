package com.brivirel.fasting.tracker

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import com.brivirel.fasting.data.model.FastingPlanType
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
import plan.picker.PlanPickerAdapter
import plan.picker.PlanPickerItem

/**
 * A returning user without a plan: the splash routes to the plan picker, which lists the plans
 * under their category headers with their paid/free labels; a tap opens plan setup with the plan's
 * type, a double tap navigates once.
 */
@RunWith(ManifestProvidersRunner::class)
class PlanPickerAppTest {

    @Test
    fun pickerListsThePlansAndATapOpensTheirSetup() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val store = app.firstLaunchSupport.dataStore
        runBlocking { store.putValue(store.keys.onboardingFinished, true) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navController
        waitUntil { nav.currentDestination?.id == R.id.plan_picker }
        // Plan setup's screen waits on the nutrition job's meals view: a plain fragment stands at
        // its destination id.
        nav.graph.addDestination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
            .createDestination().apply { id = R.id.planSetupFragment; setClassName(Fragment::class.java.name) })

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

        // A double tap navigates once: the second finds no such action at plan setup.
        easyStart.performClick()
        easyStart.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.planSetupFragment, nav.currentDestination?.id)
        assertEquals(FastingPlanType.EASY_START, nav.currentBackStackEntry?.arguments?.get("fastingPlanType"))
        assertTrue(nav.popBackStack())
        assertEquals(R.id.plan_picker, nav.currentDestination?.id)

        waitUntil { (root.findViewById<RecyclerView>(R.id.recycler)?.childCount ?: 0) > 0 }
        val again = root.findViewById<RecyclerView>(R.id.recycler)!!
        row(again, "Skip Breakfast").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FastingPlanType.SKIP_BREAKFAST, nav.currentBackStackEntry?.arguments?.get("fastingPlanType"))
        assertTrue(nav.popBackStack())
        assertEquals(R.id.plan_picker, nav.currentDestination?.id)

        // Picking starts no plan, and the user stays unpaid.
        assertNull(app.fastingManager.currentPlan)
        assertFalse(runBlocking { store.get(store.keys.premium).first() })
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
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
