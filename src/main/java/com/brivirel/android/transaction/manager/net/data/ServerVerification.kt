package com.brivirel.android.transaction.manager.net.data

/**
 * Common view of the server's subscription and in-app answers; remove asks to drop the stored row.
 */
internal interface ServerVerification {
    val productId: String
    val validationStatus: ServerValidationStatus
    val remove: Boolean
    val data: ServerVerificationData?
    val billingType: ServerBillingType
    val token: String
}
