package app.purchase.model

import app.billing.abstraction.type.BillingType

/**
 * Token, order, bundle and subscription may be null; productId and billingType are always
 * required.
 */
data class PurchaseData(
    val type: PurchaseType,
    val purchaseToken: String?,
    val orderId: String?,
    val productId: String,
    val bundleId: String?,
    val developerPayload: String?,
    val sdkVersion: String?,
    /**
     * Покупка еще есть на гугле
     */
    val existOnGoogle: Boolean,
    /**
     * Тип покупки
     */
    val billingType: BillingType,
    /**
     * Подписка, в рамках которой была совершена покупка
     */
    val subscriptionId: String?
)
