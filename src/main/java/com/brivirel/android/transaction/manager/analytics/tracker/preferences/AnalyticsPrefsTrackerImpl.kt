/*
 * Keeps a saved subscription status string under preference key "k3" and the last tracked product
 * id under "k1", and updates them from each VALID verification result. init must run before
 * updateStatus, because both preferences are lazily built from the stored context. updateStatus
 * asks the picker for one verification, using the saved product id. It then sends subscriptions
 * and in-app purchases to their own status rules. When nothing is picked, it falls back to a rule
 * that uses only the saved status. Expired purchases move the status into one of three canceled
 * states, and it stays there until an active purchase is seen.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.preferences

import android.content.Context
import androidx.annotation.Keep
import app.prefs.CommonPrefs
import app.verification.status.StatusTracker
import app.verification.select.VerificationPicker
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult

@Keep
class AnalyticsPrefsTrackerImpl : StatusTracker {

    /**
     * Both fields are set only by init; reading them earlier throws, as with any Kotlin lateinit
     * property.
     */
    private lateinit var context: Context
    private lateinit var verificationToTrackSelector: VerificationPicker

    /**
     * Read and written on every update; it holds "Free" until a status has been saved.
     */
    private val preferenceStatus: com.f2prateek.rx.preferences2.Preference<String> by lazy {
        CommonPrefs.getInstance(context).store.getString("k3", "Free")
    }

    /**
     * The previously tracked product id, or "" before any, given to the picker to choose among
     * verifications.
     */
    private val preferenceProductId: com.f2prateek.rx.preferences2.Preference<String> by lazy {
        CommonPrefs.getInstance(context).store.getString("k1", "")
    }

    override fun init(context: Context, verificationToTrackSelector: VerificationPicker) {
        this.context = context
        this.verificationToTrackSelector = verificationToTrackSelector
    }

    /**
     * Results whose status is anything other than VALID are ignored, so neither preference
     * changes.
     */
    override fun updateStatus(verificationResult: VerificationResult) {
        if (verificationResult.status == Status.VALID) {
            val verification =
                verificationToTrackSelector.selectVerification(preferenceProductId.get(), verificationResult)
            var newStatus: String? = null
            verification?.let {
                // The picked product id is saved before the status, so the next call's picker sees
                // this product as the tracked one.
                preferenceProductId.set(verification.productId)
                newStatus = when (verification) {
                    is SubscriptionVerification -> {
                        updateSubscriptionStatus(verification)
                    }
                    is InAppVerification -> {
                        updateInAppStatus(verification)
                    }
                    // other verification types leave the saved status unchanged
                    else -> null
                }
            } ?: run {
                // With no verification, a status of "Free" or "Unknown" becomes "Free", and any
                // other status is treated as expired.
                newStatus = updateStatusWithoutVerification()
            }
            if (newStatus != null) {
                timber.log.Timber.tag("TransactionManager").d(
                    "AnalyticsPrefsTrackerImpl: save new status: $newStatus," +
                        " previous: ${preferenceStatus.get()} for verification: $verification"
                )
                // newStatus is a local var reassigned inside lambdas, so Kotlin cannot smart-cast
                // it and needs the non-null assertion.
                preferenceStatus.set(newStatus!!)
            } else {
                timber.log.Timber.tag("TransactionManager")
                    .d(
                        "AnalyticsPrefsTrackerImpl: no need to save new subscription status " +
                            "previous: ${preferenceStatus.get()} " +
                            "for verification: $verification"
                    )
            }
        }
    }

    private fun updateStatusWithoutVerification(): String {
        return when (preferenceStatus.get()) {
            "Unknown", "Free" -> "Free"
            else -> handleExpiredState()
        }
    }

    /**
     * CANNOT_VERIFY counts as active, so a purchase that could not be checked is not marked
     * canceled.
     */
    private fun updateSubscriptionStatus(subscriptionVerification: SubscriptionVerification): String {
        return if (subscriptionVerification.isActive ||
            subscriptionVerification.validationStatus == Status.CANNOT_VERIFY
        ) {
            updateActiveSubscriptionStatus(subscriptionVerification)
        } else {
            updateExpiredPurchase()
        }
    }

    private fun updateInAppStatus(verification: InAppVerification): String {
        return if (verification.isActive || verification.validationStatus == Status.CANNOT_VERIFY) {
            "Paid In App"
        } else {
            updateExpiredPurchase()
        }
    }

    /**
     * A purchase that expired while the saved status was "Free" or "Unknown" becomes "Canceled";
     * for example, a saved "Paid" goes through handleExpiredState and becomes "Canceled Paid".
     */
    private fun updateExpiredPurchase(): String {
        return when (preferenceStatus.get()) {
            "Free", "Unknown" -> {
                "Canceled"
            }
            else -> handleExpiredState()
        }
    }

    /**
     * "Trial" becomes "Canceled Trial" and the three canceled states stay as they are. Any other
     * value, including "Paid" and "Paid In App", becomes "Canceled Paid".
     */
    private fun handleExpiredState(): String {
        return when {
            preferenceStatus.get() == "Trial" -> {
                "Canceled Trial"
            }
            preferenceStatus.get() == "Canceled Trial" ||
                preferenceStatus.get() == "Canceled Paid" ||
                preferenceStatus.get() == "Canceled" -> {
                preferenceStatus.get() // already expired, will not update further
            }
            else -> {
                "Canceled Paid"
            }
        }
    }

    /**
     * A subscription whose data is null, or whose isTrial is false, counts as "Paid".
     */
    private fun updateActiveSubscriptionStatus(verification: SubscriptionVerification) =
        if (verification.data?.isTrial == true) {
            "Trial"
        } else {
            "Paid"
        }
}
