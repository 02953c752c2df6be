package com.brivirel.fasting.tracker

import android.content.Intent
import android.os.Looper
import android.view.View
import app.config.PlatformsConfigProvider
import app.core.sos.Analytics
import app.session.SessionManager
import com.brivirel.am4.action.ActionContext
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyActivity
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceSubsActivity
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Offers: with the remote config handed on as Houston hands it, the first start opens the offer
 * that the config names for "First Start", the dashboard badge's spot its own, an in-app link the
 * cancel survey; without Google Play billing stays unready, so nothing can be bought, premium stays
 * off, and close returns.
 */
@RunWith(ManifestProvidersRunner::class)
class OffersAppTest {

    @Test
    fun spotsOpenTheOffersThatTheConfigNamesAndBillingLeavesThemUnpaid() {
        val app = RuntimeEnvironment.getApplication() as FastingApp
        val store = app.firstLaunchSupport.dataStore
        val provider = app.platformsInitializer.infrastructureConfigProvider as PlatformsConfigProvider
        provider.onValueUpdated("ld", provider.configStore.parse(JSONObject(CONFIG)))
        waitFor { runBlocking { store.get(store.keys.spotData).first() }.takeIf { it.size == 3 } }

        // First start: MainActivity's spot opens the two-button offer named for it.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val firstIntent = started("First Start")
        assertEquals(TwoButtonsSubsActivity::class.java.name, firstIntent.component!!.className)
        assertTrue(runBlocking { store.get(store.keys.firstStartPremiumShown).first() })
        val first = Robolectric.buildActivity(TwoButtonsSubsActivity::class.java, firstIntent).setup().get()
        assertEquals("Food Photo", first.screenId)
        assertEquals(listOf("ft_year", "ft_week_trial"), first.getProductIds().subscriptionIds)

        // The dashboard badge's spot opens the price variant; asked again while it is on screen, nothing more opens.
        val secondIntent = spot("Dashboard Badge").let { started("Dashboard Badge") }
        assertEquals(TwoButtonsPriceSubsActivity::class.java.name, secondIntent.component!!.className)
        val second = Robolectric.buildActivity(TwoButtonsPriceSubsActivity::class.java, secondIntent).setup().get()
        assertEquals(listOf("ft_month", "ft_week_trial"), second.getProductIds().subscriptionIds)
        spot("Dashboard Badge")
        assertNull(shadowOf(app).nextStartedActivity)

        // No Google Play: billing is not ready, no product loads, so buy starts nothing and premium stays off.
        assertFalse(first.controller.billingClient.isReady())
        assertFalse(first.findViewById<View>(R.id.topTrialButton)!!.performClick())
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

    private fun spot(name: String) = Thread { Analytics.trackEvent(name) }.apply { start(); join() }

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

    companion object {
        const val CONFIG = """{"premium_spots_data": [
            {"spot_name": "First Start", "screen_id": "Food Photo", "trial_product_id": "ft_week_trial", "not_trial_product_id": "ft_year"},
            {"spot_name": "Dashboard Badge", "screen_id": "Girl Photo", "trial_product_id": "ft_week_trial", "not_trial_product_id": "ft_month"},
            {"spot_name": "Cancel Survey", "screen_id": "Cancel Survey", "trial_product_id": "ft_week_trial", "not_trial_product_id": "ft_year"}]}"""
    }
}
