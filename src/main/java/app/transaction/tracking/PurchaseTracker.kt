/*
 * Listens to verification results and forwards the single stored untracked purchase event to the
 * purchase events tracker only when verification confirms it. Each result from VerificationBus is
 * handled on the io scheduler. When a saved event exists, the result status is VALID, and a
 * matching inapp or subscription entry is VALID, the stored event is cleared and then tracked. In
 * every other case the event stays saved for a later result.
 */
package app.transaction.tracking

import e.b.c.module.ModuleBuilder
import e.b.c.module.ModuleType
import app.platform.storage.PurchaseEventStore
import app.verification.purchase.PurchaseTracker as PurchaseEventsTracker
import app.verification.manager.VerificationBus
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.VerificationResult

internal class PurchaseTracker(val prefs: PurchaseEventStore) {

    /**
     * Created once per instance with a dependency on the Analytics module. The cast requires
     * create() to return a PurchaseEventsTracker, or construction throws ClassCastException.
     */
    val tracker: PurchaseEventsTracker = ModuleBuilder()
        .withDependsOn(ModuleType.Analytics)
        .withImplementation("com.brivirel.android.transaction.manager.analytics.tracker.purchase.PurchaseEventsTrackerImpl")
        .withStub(PurchaseEventsTracker.PurchaseTrackerFactory())
        .create() as PurchaseEventsTracker

    /**
     * Subscribing in init means results are handled as soon as the instance exists, and each item
     * is cast to VerificationResult.
     */
    init {
        VerificationBus.verificationSubject
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                ResultConsumer { result: Any ->
                    onVerificationResultChanged(result as VerificationResult)
                },
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
            )
    }

    private fun onVerificationResultChanged(result: VerificationResult) {
        // With no saved untracked event there is nothing to track, so the result is ignored.
        val purchaseEvent = prefs.nonTrackedPurchaseEvent ?: return
        val canTrack =
            if (result.status != Status.VALID) {
                timber.log.Timber.tag("TransactionManager")
                    .d(
                        "Tracking of purchase events is canceled: cant verify purchase"
                    )
                false
            } else {
                val iapSku =
                    result.purchasesVerification?.inapps?.firstOrNull { it.productId == purchaseEvent.productId }
                val subsSku =
                    result.purchasesVerification?.subscriptions?.firstOrNull { it.productId == purchaseEvent.productId }
                // A null purchasesVerification counts as a match. For example, a VALID result with
                // no per-product data passes this check, but it then falls to the else branch
                // because both matches are null.
                val productIdExists =
                    result.purchasesVerification == null || iapSku != null || subsSku != null
                when {
                    !productIdExists -> {
                        timber.log.Timber.tag("TransactionManager")
                            .d(
                                "Tracking of purchase events is canceled: saved product id is not equal to verified product ids"
                            )
                        false
                    }
                    // It is enough for either the matching inapp entry or the matching
                    // subscription entry to be VALID.
                    iapSku?.validationStatus == Status.VALID || subsSku?.validationStatus == Status.VALID -> {
                        true
                    }
                    else -> {
                        timber.log.Timber.tag("TransactionManager")
                            .d("Tracking of purchase events is canceled: verification status is not valid")
                        false
                    }
                }
            }
        if (canTrack) {
            // The event is cleared before tracking so a later result does not track the same event
            // again.
            prefs.saveNonTrackedPurchaseEvent(null)
            tracker.track(result, purchaseEvent)
        }
    }
}
