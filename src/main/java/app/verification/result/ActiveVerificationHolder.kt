/*
 * Picks the purchase that currently grants access from a VerificationResult handed to
 * VerificationResultBase. Three lazy properties share one gate on the overall status. They then
 * search the subscription and in-app lists through findSubscription and findInApp, and both
 * searches keep only entries that isUsable accepts.
 */
package app.verification.result

import app.verification.VerificationResultBase
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

class ActiveVerificationHolder(verificationResult: VerificationResult) : VerificationResultBase(verificationResult) {

    /**
     * Computed once on first read and reused after that. Any overall status other than VALID or
     * CANNOT_VERIFY gives null. Both lists are searched, but a usable in-app is returned only when
     * no subscription is usable.
     */
    val activeVerification by lazy {
        with(verificationResult) {
            if (status != Status.VALID && status != Status.CANNOT_VERIFY) {
                return@with null
            }

            val subscription = findSubscription(this)
            val inapp = findInApp(this)

            // Subscriptions have priority
            subscription ?: inapp
        }
    }

    /**
     * Uses the same status gate as activeVerification but ignores in-app purchases entirely.
     */
    val activeSubscription: SubscriptionVerification? by lazy {
        with(verificationResult) {
            if (status != Status.VALID && status != Status.CANNOT_VERIFY) {
                return@with null
            }

            findSubscription(this)
        }
    }

    /**
     * Uses the same status gate but ignores subscriptions, so it can be non-null even when
     * activeSubscription is also set.
     */
    val activeInApp: InAppVerification? by lazy {
        with(verificationResult) {
            if (status != Status.VALID && status != Status.CANNOT_VERIFY) {
                return@with null
            }

            findInApp(this)
        }
    }

    /**
     * Returns null when purchasesVerification or its inapps list is null. Otherwise it returns the
     * first filtered entry that isUsable accepts, or null if none does.
     */
    fun findInApp(verificationResult: VerificationResult): InAppVerification? {
        val inapps = verificationResult.purchasesVerification?.inapps ?: return null
        return inapps
            .filter { it.productId == "" }
            .firstOrNull(::isUsable)
    }

    /**
     * List order decides the result: the first usable subscription wins and later ones are never
     * examined.
     */
    fun findSubscription(verificationResult: VerificationResult): SubscriptionVerification? {
        val subscriptions = verificationResult.purchasesVerification?.subscriptions ?: return null
        return subscriptions.firstOrNull(::isUsable)
    }

    /**
     * && binds tighter than ||, so this reads as (VALID and active) or CANNOT_VERIFY. A
     * CANNOT_VERIFY entry counts even when isActive is false, while a VALID but inactive entry
     * does not.
     */
    fun isUsable(verification: Verification): Boolean {
        return verification.validationStatus == Status.VALID && verification.isActive ||
                verification.validationStatus == Status.CANNOT_VERIFY
    }
}
