/*
 * Stored record of one purchase, looked up by productId, with its token, order data, billing
 * source, sync flag and verification state.
 */
package app.purchase.dbo

import app.billing.abstraction.type.BillingType
import app.purchase.model.PurchaseType
import com.brivirel.android.verification.data.Status

/**
 * Rows start as CANNOT_VERIFY and active unless set otherwise, and subscriptionId is null unless
 * given.
 */
data class PurchaseDataDbo(
        var id: Long = 0,
        val productId: String,
        val type: PurchaseType,
        val purchaseToken: String?,
        val orderId: String?,
        val bundleId: String?,
        val developerPayload: String?,
        val existOnGoogle: Boolean,
        val sdkVersion: String?,
        val validationStatus: Status = Status.CANNOT_VERIFY,
        val isActive: Boolean = true,
        val billingType: BillingType,
        val subscriptionId: String? = null
)
