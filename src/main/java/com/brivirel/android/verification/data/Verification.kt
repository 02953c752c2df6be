/*
 * Common shape of a per-product verification, shared by the in-app and subscription results.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep
import app.duration.format.PurchaseSource

@Keep
interface Verification {
    val productId: String
    val validationStatus: Status
    val isActive: Boolean
    val billingType: PurchaseSource
    /**
     * Each implementer narrows this to its own data type.
     */
    val data: VerificationData?
    val product: ProductDetails?
}
