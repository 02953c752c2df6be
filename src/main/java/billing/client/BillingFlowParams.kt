/*
 * Bundles the inputs that launchBillingFlow in BillingService takes.
 */
package billing.client

data class BillingFlowParams(
    val skuDetails: SkuDetails2,
    val oldSku: String?,
    val purchaseToken: String?,
    val replaceSkusProrationMode: ProrationMode?,
    val isSubscription: Boolean
)
