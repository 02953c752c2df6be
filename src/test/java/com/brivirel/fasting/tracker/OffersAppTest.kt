package com.brivirel.fasting.tracker

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionManager
import app.sos.subscription.SosActivity
import com.brivirel.am4.action.ActionContext
import com.brivirel.fasting.tracker.platforms.sos.cancel_survey.CancelSurveyActivity
import com.brivirel.fasting.tracker.platforms.sos.lto_onboarding.LtoOnboardingSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.new_year.NewYearSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.scroll.ScrollSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.TwoButtonsSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.two_buttons.price.TwoButtonsPriceSubsActivity
import com.brivirel.fasting.tracker.platforms.sos.weight_loss.WeightLossSubsActivity
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Offers, from the start of a returning user with the loopback stand-ins and Google Play's billing
 * stand-in up: MainActivity's "First Start", the dashboard's premium banner and the weight tab's
 * banner switch open the offers that the config names, filled with the store's products (drawn as
 * StartApp draws them, to target/offer_*.png); buy reaches the billing flow and comes back
 * cancelled, so premium stays off and nothing is stored or sent for verification; close closes.
 * In-app links open the cancel survey, a limited-time offer, the scroll offer and the New Year offer, drawn with their
 * texts and prices; the New Year offer's answer brings its offer, whose buy comes back unpaid too.
 */
@RunWith(ManifestProvidersRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersAppTest : LoopbackAppTest() {

    private val app = RuntimeEnvironment.getApplication() as FastingApp
    private val store = app.firstLaunchSupport.dataStore

    @Test
    fun spotsOpenTheirOffersWithTheStoresProductsAndBuyComesBackUnpaid() {
        app.registerPlayBilling()
        app.startReturningUser()
        waitFor { runBlocking { store.get(store.keys.spotData).first() }.isNotEmpty() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        offer(TwoButtonsSubsActivity::class.java, "First Start", "offer_first_start", "Start your journey with Premium", "$39.99", "$4.99 per week")

        waitFor { main.findViewById<View>(R.id.tvSourceBanner)?.isShown == true }
        main.findViewById<View>(R.id.tvSourceBanner)!!.performClick()
        offer(TwoButtonsPriceSubsActivity::class.java, "Dashboard Badge", "offer_dashboard", "1 week trial, then $4.99/week", "$39.99", "Save 84%")

        main.findViewById<View>(R.id.weightFragment)!!.performClick()
        val weights = { main.findViewById<RecyclerView>(R.id.rv_weight) }
        waitFor { (weights()?.adapter?.itemCount ?: 0) > 0 }
        // The switch banner's row: WeightAdapter's view type 4.
        weights()!!.adapter!!.let { rows -> weights()!!.scrollToPosition((0 until rows.itemCount).first { rows.getItemViewType(it) == 4 }) }
        waitFor { main.findViewById<Switch>(R.id.switchSourceBanner)?.isShown == true }
        main.findViewById<Switch>(R.id.switchSourceBanner)!!.isChecked = true
        offer(WeightLossSubsActivity::class.java, "Weight Banner", "offer_weight", "1 week trial, then $4.99/week", "$39.99/month")

        assertFalse(runBlocking { store.get(store.keys.premium).first() })
        assertTrue(servers.transactions.received().isEmpty())

        // In-app messages' links open, through the module's router, the cancel survey, a limited-time offer and the
        // scroll offer: the first two show the regular price struck through before the discounted one.
        linked("lto_cancel_survey", CancelSurveyActivity::class.java, "offer_cancel_survey", "Your offer is waiting", "-50%", "$59.99 $29.99/1 year", "Start plan")
        linked("lto_light", LtoOnboardingSubsActivity::class.java, "offer_lto", "Limited time offer Premium at a discount", "-50%", "$59.99 $29.99/1 year", "Start plan")
        linked("second_screen_reasons", ScrollSubsActivity::class.java, "offer_scroll", "How to benefit from fasting with Window", "12 fasting plans", "Weight tracker", "I want to try now")

        // The New Year offer moves through its scene: its question lists three answers, and an answer brings the offer.
        val newYear = linked("lto_new_year", NewYearSubsActivity::class.java, "offer_new_year_question", "My New Year", "resolution", "I will:", "Lose weight", "Eat healthier", "Feel better") {
            it.viewBinding.motionLayout.currentState == R.id.show_list
        }
        newYear.viewBinding.rvAnswers.getChildAt(1).performClick()
        waitForFrames(newYear) { newYear.viewBinding.motionLayout.currentState == R.id.show_offer }
        assertTrue(texts(newYear.window.decorView).containsAll(listOf("Limited time offer", "-50%", "$59.99 $29.99/1 year", "Start plan")))
        drawScreen(newYear, "offer_new_year")
        newYear.viewBinding.btnStartPlan.performClick()
        assertNotNull(newYear.controller.purchaseData)
        waitFor { newYear.controller.purchaseData == null }
        assertFalse(runBlocking { store.get(store.keys.premium).first() })
    }

    /** The screen that an in-app message's link to [screenId] opens shows [shown] once the store has answered and it has [settled]; drawn to [png]. */
    private fun <T : SosActivity<*>> linked(screenId: String, type: Class<T>, png: String, vararg shown: String, settled: (T) -> Boolean = { true }): T {
        assertTrue(SessionManager.reporter.handleUrl("fastingtracker://sos?screenId=$screenId&source=Push", ActionContext(png, "s", "c", "g", "ag", "a")))
        val intent = started(png)
        assertEquals(type.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        waitForFrames(screen) { texts(screen.window.decorView).containsAll(listOf(*shown)) && settled(screen) }
        drawScreen(screen, png)
        return screen
    }

    /**
     * The offer that [source]'s spot opened shows [shown], with the store's prices, once they have filled it; its trial
     * button reaches the billing flow, which comes back cancelled with nothing bought or kept, and close closes it.
     */
    private fun offer(type: Class<out SosActivity<*>>, source: String, png: String, vararg shown: String) {
        val intent = started(source)
        assertEquals(type.name, intent.component!!.className)
        val offer = Robolectric.buildActivity(type, intent).setup().get()
        val buy = offer.findViewById<View>(R.id.topTrialButton)!!
        waitFor { buy.hasOnClickListeners() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        drawScreen(offer, png)
        assertTrue(texts(offer.window.decorView).containsAll(listOf(*shown, "Subscribe annually", "Start free trial")))

        buy.performClick()
        assertNotNull(offer.controller.purchaseData)
        waitFor { offer.controller.purchaseData == null }
        assertFalse(offer.isFinishing)
        assertTrue(offer.controller.trialStorage.prefs.all.isEmpty())

        offer.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(offer.isFinishing)
    }

    private fun started(source: String): Intent {
        var intent: Intent? = null
        waitFor {
            intent = intent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getStringExtra("source") == source }
            intent != null
        }
        return intent!!
    }
}
