/*
 * Verification outcome for one subscription. It implements Verification and narrows data to
 * SubscriptionVerificationData; data and product both default to null.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep
import app.duration.format.PurchaseSource

@Keep
data class SubscriptionVerification(
    override val productId: String,
    override val validationStatus: Status,
    override val isActive: Boolean,
    override val billingType: PurchaseSource,
    override val data: SubscriptionVerificationData? = null,
    override val product: ProductDetails? = null
) : Verification
