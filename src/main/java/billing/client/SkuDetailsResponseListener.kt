/*
 * Callback for querySkuDetailsAsync, receiving a BillingResult and a SkuDetails2 list.
 */
package billing.client

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: List<SkuDetails2>)
}
