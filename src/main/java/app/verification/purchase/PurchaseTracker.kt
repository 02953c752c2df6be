/*
 * Declares a tracker that records a verification result together with its purchase event, and a
 * factory that gives the module builder a no-op tracker as its stub.
 */
package app.verification.purchase

import app.purchase.event.PurchaseEvent
import com.brivirel.android.verification.data.VerificationResult
import e.b.c.module.ModuleBuilder

interface PurchaseTracker {

    fun track(
        verificationResult : VerificationResult,
        purchaseEvent: PurchaseEvent
    )

    class PurchaseTrackerFactory : ModuleBuilder.StubCreator {
        override fun create(): PurchaseTracker {
            return NoOpPurchaseTracker()
        }
    }

    class NoOpPurchaseTracker: PurchaseTracker {

        override fun track(
            verificationResult : VerificationResult,
            purchaseEvent: PurchaseEvent
        ) {

        }

    }

}
