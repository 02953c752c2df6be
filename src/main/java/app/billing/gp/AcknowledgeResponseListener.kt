package app.billing.gp

import e.g.a.a.b
import e.g.a.a.g
import g0.a.Timber
import sos.billing.PurchaseHolder

internal class AcknowledgeResponseListener(
    private val listener: PurchaseHolder
) : b {
    /**
     * Only logs the response code; nothing is passed back to the holder.
     */
    override fun a(result: g) {
        val responseCode = result.a
        listener.purchase.run {
            Timber.tag("SOS.Billing")
                .d("Acknowledge purchase: %s result: %d", sku, responseCode)
        }
    }
}
