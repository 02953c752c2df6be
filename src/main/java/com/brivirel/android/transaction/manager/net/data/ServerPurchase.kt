package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * One purchase as sent for tracking or verification.
 */
@Keep
internal data class ServerPurchase(
    val type: ServerPurchaseType,
    val token: String?,
    val orderId: String?,
    val productId: String,
    val bundleId: String?,
    val developerPayload: String?,
    val sdkVersion: String?,
    val existOnGoogle: Boolean,
    val billingType: ServerBillingType,
    val subscriptionId: String?
)
