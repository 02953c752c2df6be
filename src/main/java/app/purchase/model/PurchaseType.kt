/*
 * Lists the two purchase kinds: INAPP and SUBSCRIPTION.
 */
package app.purchase.model

enum class PurchaseType {
    INAPP,
    SUBSCRIPTION
}
