/*
 * Forwards Play Billing purchase updates to a PurchasesResponseListener. The BillingResult and
 * each Purchase are converted with toAbstract, and then onPurchasesResponse is called once.
 */
package app.billing.listeners

import billing.client.PurchasesResponseListener
import app.session.toAbstract
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

internal class PurchasesUpdatedAdapter(
    private val purchasesUpdatedListener: PurchasesResponseListener
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val result = billingResult.toAbstract()
        // A null purchases list becomes an empty list, so the listener always receives a non-null
        // list.
        val purchaseList = purchases?.map { it.toAbstract() } ?: listOf()
        purchasesUpdatedListener.onPurchasesResponse(result, purchaseList)
    }
}
