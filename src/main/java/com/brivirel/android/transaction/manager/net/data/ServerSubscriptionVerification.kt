/*
 * Server verdict for one subscription purchase, fulfilling ServerVerification with a
 * subscription-specific details type.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerSubscriptionVerification(
    override val productId: String,
    override val validationStatus: ServerValidationStatus,
    override val remove: Boolean,
    override val data: ServerSubscriptionVerificationData?,
    override val billingType: ServerBillingType,
    override val token: String
) : ServerVerification
