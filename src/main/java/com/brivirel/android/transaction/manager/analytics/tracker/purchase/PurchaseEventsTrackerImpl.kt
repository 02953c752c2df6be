/*
 * Sends analytics events for one completed purchase by finding the purchase's product id among the
 * verified in-app purchases and subscriptions. A checkout event is logged for the first match,
 * in-app first, when that match carries product details with currency and price. A matched
 * subscription with details then also logs either a trial-started or a subscription-purchased
 * event. So a subscription purchase usually yields two events, an in-app purchase one, and a
 * purchase with no match or no details none.
 */
package com.brivirel.android.transaction.manager.analytics.tracker.purchase

import androidx.annotation.Keep
import app.analytics.event.checkout.CheckoutCompleteEvent
import app.analytics.event.checkout.SubscriptionPurchasedEvent
import app.analytics.event.checkout.TrialStartedEvent
import app.verification.purchase.PurchaseTracker
import app.purchase.event.PurchaseEvent
import com.brivirel.android.BrivirelSdk
import com.brivirel.android.verification.data.ProductDetails
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult

@Keep
class PurchaseEventsTrackerImpl : PurchaseTracker {
    override fun track(
        verificationResult: VerificationResult,
        purchaseEvent: PurchaseEvent
    ) {
        // Only the first entry with the same product id is used; a null verification or list
        // leaves this null.
        val inAppVerification =
            verificationResult.purchasesVerification?.inapps
                ?.firstOrNull { it.productId == purchaseEvent.productId }

        // Looked up separately from the in-app match, so a subscription sharing an in-app product
        // id is still tracked below.
        val subscriptionVerification =
            verificationResult.purchasesVerification?.subscriptions
                ?.firstOrNull { it.productId == purchaseEvent.productId }

        (inAppVerification ?: subscriptionVerification)?.let { verification ->
            verification.product?.let {
                timber.log.Timber.tag("TransactionManager")
                    .d("PurchaseEventsTrackerImpl: track CheckoutCompleteEvent")
                BrivirelSdk.logEvent(
                    CheckoutCompleteEvent(
                        verification.productId,
                        purchaseEvent.screenId,
                        purchaseEvent.source,
                        purchaseEvent.productName,
                        it.currency,
                        it.price
                    )
                )
            }
        }

        // This runs whatever the checkout step did, so the subscription event is added after
        // CheckoutCompleteEvent, not in its place.
        subscriptionVerification?.let { verification ->
            verification.product?.let {
                trackSubscription(verification, it, purchaseEvent)
            }
        }
    }

    private fun trackSubscription(
        subscription: SubscriptionVerification,
        product: ProductDetails,
        purchaseEvent: PurchaseEvent
    ) {
        // A missing data object counts as not a trial and logs SubscriptionPurchasedEvent.
        if (subscription.data?.isTrial == true) {
            timber.log.Timber.tag("TransactionManager")
                .d("PurchaseEventsTrackerImpl: track TrialStartedEvent")
            BrivirelSdk.logEvent(
                TrialStartedEvent(
                    subscription.productId,
                    purchaseEvent.screenId,
                    purchaseEvent.source,
                    purchaseEvent.productName,
                    product.currency,
                    product.price
                )
            )
        } else {
            timber.log.Timber.tag("TransactionManager")
                .d("PurchaseEventsTrackerImpl: track SubscriptionPurchasedEvent")
            BrivirelSdk.logEvent(
                SubscriptionPurchasedEvent(
                    subscription.productId,
                    purchaseEvent.screenId,
                    purchaseEvent.source,
                    purchaseEvent.productName,
                    product.currency,
                    product.price
                )
            )
        }
    }
}
