/*
 * Callback used by acknowledgePurchase: onResult gets a BillingResult, onFailure gets nothing.
 */
package billing.client

interface ResultListener {
    fun onResult(billingResult: BillingResult)
    fun onFailure()
}
