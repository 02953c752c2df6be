/*
 * Turns verification results into analytics user properties and signals once that the transaction
 * module is ready. init must run before update, because the lazy product id reads prefs through
 * the stored context. Each update with VALID status picks one verification through the selector,
 * maps it to a subscription status string and sets that string along with the cancel reason. Every
 * update then calls ready().
 */
package com.brivirel.android.transaction.manager.analytics.tracker.messages

import android.content.Context
import androidx.annotation.Keep
import app.prefs.CommonPrefs
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionStatus
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult
import app.verification.listener.VerificationListener
import app.verification.select.VerificationPicker
import app.session.SessionManager
import app.events.TMReadyEvent
import timber.log.Timber

@Keep
class AppMessages4SubscriptionTrackerImpl : VerificationListener {

    private lateinit var context: Context
    private lateinit var verificationToTrackSelector: VerificationPicker
    /**
     * Evaluated on the first VALID update, so context must be set by then. get() is called on the
     * stored value at each use.
     */
    private val preferenceProductId by lazy {
        CommonPrefs.getInstance(context).store.getString("k1", "")
    }

    // only the first ready() call is propagated
    @Volatile
    private var isReadyPropagated = false

    override fun init(context: Context, verificationToTrackSelector: VerificationPicker) {
        this.context = context
        this.verificationToTrackSelector = verificationToTrackSelector
    }

    override fun update(verificationResult: VerificationResult) {
        val currentVerificationStatus = verificationResult.status
        // Non-VALID results leave user properties untouched but still reach ready() below.
        if (currentVerificationStatus == Status.VALID) {
            // pick the verification currently used for analytics
            val verification = verificationToTrackSelector.selectVerification(
                preferenceProductId.get(),
                verificationResult
            )
            val subscriptionVerification = verification as? SubscriptionVerification
            val productId = subscriptionVerification?.productId
            Timber.tag("AppMessages4G").d("Subscription verification handling. Product id = $productId")

            // Checks run in order: no subscription verification gives free, an inactive one counts
            // as expired before cancellation is checked, and a null data or isTrial counts as
            // paid. Example: an active verification with status CANCELLED and isTrial null yields
            // cancelled_paid.
            val clientSubscriptionStatus =
                when {
                    subscriptionVerification == null -> "free"

                    !subscriptionVerification.isActive ->
                        if (subscriptionVerification.data?.isTrial == true) {
                            "expired_trial"
                        } else {
                            "expired_paid"
                        }

                    subscriptionVerification.data?.status == SubscriptionStatus.CANCELLED ->
                        if (subscriptionVerification.data?.isTrial == true) {
                            "cancelled_trial"
                        } else {
                            "cancelled_paid"
                        }

                    else -> if (subscriptionVerification.data?.isTrial == true) {
                        "trial"
                    } else {
                        "paid"
                    }
                }
            Timber.tag("AppMessages4G").d("Current user subscriprion status: $clientSubscriptionStatus")
            SessionManager.apply {
                setUserProperty("am_client_subscription_status", clientSubscriptionStatus)
                setUserProperty(
                    "subscription_cancel_reason",
                    subscriptionVerification?.data?.cancelReason.orEmpty(),
                )
            }
        }
        ready()
    }

    override fun ready() {
        // Once the first call sets the flag, later calls return at once, so TMReadyEvent is
        // tracked on the first ready(), whether it comes from update or from outside.
        if (isReadyPropagated) return
        isReadyPropagated = true
        Timber.tag("AppMessages4G").d("TM ready")
        SessionManager.trackEvent(TMReadyEvent())
    }
}
