/*
 * Holds one purchase record as listed in PurchasesResult and PurchasesResponseListener;
 * developerPayload, subscriptionId and originalJson may be null.
 */
package billing.client

data class Purchase2(
    val purchaseState: PurchaseState,
    val sku: String,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val packageName: String,
    val developerPayload: String?,
    val orderId: String,
    val purchaseTime: Long,
    val isAutoRenewing: Boolean,
    val subscriptionId: String?,
    val originalJson: String?
) {

    enum class PurchaseState {
        UNSPECIFIED_STATE,
        PURCHASED,
        PENDING
    }
}
