package com.brivirel.fasting.tracker

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import com.brivirel.am4.action.ActionContext
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyActivity
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceSubsActivity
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Offers: with the app's own remote config (the bundled default, as a device without the Houston
 * server has it), the first start opens the offer that the config names for "First Start", and a
 * locked plan's start in plan setup the "Premium Plan" one (tapped again while it is on screen,
 * nothing more opens); an in-app link opens the cancel survey. Without Google Play billing stays
 * unready, so nothing can be bought, premium stays off, and close returns. The first offer is
 * drawn as StartApp draws it, to target/offer.png.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersAppTest {

    @Test
    fun spotsOpenTheOffersThatTheConfigNamesAndBillingLeavesThemUnpaid() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val store = app.firstLaunchSupport.dataStore
        runBlocking { store.putValue(store.keys.onboardingFinished, true) }
        waitFor { runBlocking { store.get(store.keys.spotData).first() }.takeIf { it.isNotEmpty() } }

        // First start: MainActivity's spot opens the two-button offer named for it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val firstIntent = started("First Start")
        assertEquals(TwoButtonsSubsActivity::class.java.name, firstIntent.component!!.className)
        assertTrue(runBlocking { store.get(store.keys.firstStartPremiumShown).first() })
        val first = Robolectric.buildActivity(TwoButtonsSubsActivity::class.java, firstIntent).setup().get()
        assertEquals("Food Photo", first.screenId)
        assertEquals("Start your journey with Premium", first.variant.title)
        assertEquals(listOf("ft_year", "ft_week_trial"), first.getProductIds().subscriptionIds)
        drawScreen(first, "offer")

        // A locked plan (Skip Breakfast) started in plan setup opens the price variant.
        val root = main.window.decorView
        waitFor { (root.findViewById<RecyclerView>(R.id.recycler)?.childCount ?: 0).takeIf { it > 0 } }
        val recycler = root.findViewById<RecyclerView>(R.id.recycler)!!
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text == "Skip Breakfast" }.performClick()
        val start = waitFor { root.findViewById<View>(R.id.btnStartFasting)?.takeIf { it.isShown } }
        start.performClick()
        val secondIntent = started("Premium Plan")
        assertEquals(TwoButtonsPriceSubsActivity::class.java.name, secondIntent.component!!.className)
        val second = Robolectric.buildActivity(TwoButtonsPriceSubsActivity::class.java, secondIntent).setup().get()
        assertEquals("Unlock premium fasting plans", second.variant.title)
        assertEquals(listOf("ft_year", "ft_week_trial"), second.getProductIds().subscriptionIds)
        // Tapped again while the offer is on screen, nothing more opens, and no plan starts.
        start.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getStringExtra("source") == "Premium Plan" })
        assertNull(app.fastingManager.currentPlan)

        // No Google Play: billing is not ready, no product loads, so buy starts nothing and premium stays off.
        assertFalse(first.controller.billingClient.isReady())
        assertFalse(first.findViewById<View>(R.id.topTrialButton)!!.performClick())
        assertFalse(second.findViewById<View>(R.id.topTrialButton)!!.performClick())
        assertFalse(runBlocking { store.get(store.keys.premium).first() })

        // Close returns from both screens.
        second.findViewById<View>(R.id.closeButton)!!.performClick()
        first.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(second.isFinishing && first.isFinishing)

        // An in-app message's link to the cancel-survey screen opens it through the module's router.
        val link = "fastingtracker://sos?screenId=lto_cancel_survey&source=Push"
        assertTrue(SessionManager.reporter.handleUrl(link, ActionContext("Push", "s", "c", "g", "ag", "a")))
        assertEquals(CancelSurveyActivity::class.java.name, started("Push").component!!.className)
    }

    private fun started(source: String): Intent =
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.getStringExtra("source") == source } }

    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached in 20 s")
    }
}
