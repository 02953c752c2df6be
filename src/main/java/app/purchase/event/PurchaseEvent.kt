/*
 * One purchase action: product, subscription flag, screen, source and optional name.
 */
package app.purchase.event

data class PurchaseEvent(
        val isSubscription: Boolean,
        val productId: String,
        val screenId: String,
        val source: String,
        val productName: String?
)
