/*
 * Purchase query outcome, holding a responseCode alongside billingResult's own code.
 */
package billing.client

data class PurchasesResult(
    val responseCode: Int,
    val billingResult: BillingResult,
    val purchasesList: List<Purchase2>
)
