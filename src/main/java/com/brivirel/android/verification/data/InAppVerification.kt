/*
 * Verification outcome for one in-app purchase. It implements Verification and narrows data to
 * InAppVerificationData; data and product both default to null.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep
import app.duration.format.PurchaseSource

@Keep
data class InAppVerification(
    override val productId: String,
    override val validationStatus: Status,
    override val isActive: Boolean,
    override val billingType: PurchaseSource,
    override val data: InAppVerificationData? = null,
    override val product: ProductDetails? = null
) : Verification
