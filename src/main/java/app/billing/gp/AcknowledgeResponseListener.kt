/*
 * Receives the library's acknowledge result and only logs it under the SOS.Billing tag, with the
 * sku read from the holder's purchase; nothing is reported back to callers.
 */
package app.billing.gp

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import timber.log.Timber
import sos.billing.PurchaseHolder

internal class AcknowledgeResponseListener(
    private val listener: PurchaseHolder
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val responseCode = result.responseCode
        listener.purchase.run {
            Timber.tag("SOS.Billing")
                .d("Acknowledge purchase: %s result: %d", sku, responseCode)
        }
    }
}
