/*
 * The server's verdict on one in-app purchase token and product: its validation status, its
 * billing type, and an optional buy time with an active flag.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerInAppVerification(
    override val productId: String,
    override val validationStatus: ServerValidationStatus,
    override val remove: Boolean,
    override val data: ServerInAppVerificationData?,
    override val billingType: ServerBillingType,
    override val token: String
) : ServerVerification
