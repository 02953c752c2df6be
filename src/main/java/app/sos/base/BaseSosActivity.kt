/*
 * Base for subscription offer screens: it builds the screen state, wires analytics and injected
 * services, and closes the screen on a purchase or, when enabled, on an active verification.
 * onCreate registers the screen with the return-back notification manager only for the two
 * first-start spots. It also registers a local broadcast receiver that onDestroy unregisters; that
 * receiver pulses contentView and logs a come-back event. setInsets must run before insets is
 * read, since the lateinit field has no default. Purchases go through purchaseWhenReady, which
 * waits for the billing connection.
 */
package app.sos.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.comeback.StartAppFromComeBackLocalEvent
import app.challenges.observeLiveDataSafe
import app.data.preferences.PreferenceStore
import app.core.sos.Analytics
import app.core.sos.SosScreenState
import app.sos.subscription.SosActivity
import app.subs.pricing.PriceDiscountFormatter
import app.subs.pricing.PurchaseDataMapper
import app.ui.util.InsetsListener
import app.ui.util.VerticalInset
import app.verification.result.ActiveVerificationHolder
import app.verification.result.PremiumStatusManager
import billing.client.Purchase2
import billing.client.SkuDetails2
import billing.client.StateListener
import com.brivirel.android.BrivirelSdk
import com.brivirel.fasting.tracker.platforms.sos.common.ReturnBackNotificationManager
import com.brivirel.fasting.tracker.platforms.sos.common.SubsScreenId
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.di.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

abstract class BaseSosActivity<T : SosScreenState, B : androidx.viewbinding.ViewBinding> : SosActivity<T>(), HasAndroidInjector, InsetsListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var dataStore: PreferenceStore

    @Inject
    lateinit var premiumStatusManager: PremiumStatusManager

    @Inject
    lateinit var priceCalc: PriceDiscountFormatter

    @Inject
    lateinit var skuParser: PurchaseDataMapper

    @Inject
    lateinit var returnBackNotificationManager: ReturnBackNotificationManager

    private lateinit var verticalInset: VerticalInset

    abstract val viewBinding: B

    /**
     * The screen's state, built once in onCreate as the variant.
     */
    abstract fun createArgs(): T

    override fun createVariant(): T = createArgs()

    /**
     * Null unless a subclass names its spot; onCreate then treats the screen as the first start.
     */
    open val spotId: String?
        get() = null

    /**
     * screenId is read only once, on first use; that value is reused for the notification manager
     * lookup and for the come-back event.
     */
    private val screenIdLazy = lazy {
        screenId
    }

    open val isVerificationEnabled: Boolean = true

    private val closeHighlightReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            contentView?.apply {
                // Scales the view between 100% and 120% about its centre, reversing every 300 ms
                // without end, and keeps the last transform if the animation stops.
                val animation = ScaleAnimation(
                    1f, 1.2f,
                    1f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    fillAfter = true
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.REVERSE
                    duration = 300
                }
                startAnimation(animation)
            }
            val event = StartAppFromComeBackLocalEvent(screenIdLazy.value)
            Timber.tag("AppAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
    }

    open val contentView: View?
        get() = null

    fun setInsets(insets: VerticalInset) {
        this.verticalInset = insets
    }

    fun purchaseWhenReady(details: SkuDetails2) {
        // The purchase and its click tracking run only once the billing client reports ready; a
        // disconnect is ignored, so no purchase starts.
        controller.billingClient.startConnection(
            object : StateListener {
                override fun onReady() {
                    purchase(details)
                    delegate.trackProductClicked(details.sku, screenId, source, null)
                }

                override fun onBillingServiceDisconnected() {
                }
            })
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override val insets: VerticalInset
        get() = verticalInset

    override fun onPurchase(purchase: Purchase2, isNewPurchase: Boolean) {
        if (isNewPurchase) {
            delegate.onPurchaseNotified()
        } else {
            delegate.onPurchaseNotified()
        }
        close()
        // Kept in the companion, so every screen in the process shares it; -1 stays until the
        // first purchase in this process.
        lastPurchaseTime = System.currentTimeMillis()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, and the injected managers used below must be set by then.
        Analytics.inject(this)
        super.onCreate(savedInstanceState)

        // A null spotId stands for "First Start", so screens that don't name a spot get the
        // come-back reminder.
        val spotId = spotId ?: "First Start"

        returnBackNotificationManager.apply {
            val currentScreenId = screenIdLazy.value
            // Only the first start spots remind the user to come back
            if (spotId == "First Start" || spotId == "After First Start Premium Screen") {
                currentSpot = spotId
                subsScreenId = SubsScreenId.values().firstOrNull { it.screenId == currentScreenId }
                // The manager then follows this activity's lifecycle; subsScreenId stays null when
                // no SubsScreenId has a matching screen id.
                this@BaseSosActivity.lifecycle.addObserver(this)
            }
        }

        if (isVerificationEnabled) {
            observeLiveDataSafe(premiumStatusManager.verificationLiveData) {
                // Any active verification closes the screen, just as a purchase does.
                if (ActiveVerificationHolder(it).activeVerification != null) {
                    close()
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            closeHighlightReceiver,
            IntentFilter("com.brivirel.fasting.tracker.platforms.CLOSE_HIGHLIGHT")
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeHighlightReceiver)
    }

    companion object {
        var lastPurchaseTime: Long = -1
    }
}
