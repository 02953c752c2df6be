/*
 * Callback delivering a BillingResult together with a non-null purchases list.
 */
package billing.client

interface PurchasesResponseListener {
    fun onPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase2>)
}
