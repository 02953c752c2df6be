package app.billing.listeners

import billing.client.PurchasesResponseListener
import app.session.toAbstractItem
import app.session.toAbstractPurchase
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

internal class PurchasesUpdatedAdapter(
    private val purchasesUpdatedListener: PurchasesResponseListener
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val result = billingResult.toAbstractItem()
        // A null purchase list is passed on as an empty list, so the listener never receives null.
        val purchaseList = purchases?.map { it.toAbstractPurchase() } ?: listOf()
        purchasesUpdatedListener.onPurchasesResponse(result, purchaseList)
    }
}
