/*
 * Subscription details beyond buy time: a trial flag, an expiration time, a status and an optional
 * cancel reason.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep

@Keep
data class SubscriptionVerificationData(
    override val buyTime: Long,
    val isTrial: Boolean,
    val expirationTime: Long,
    val status: SubscriptionStatus,
    val cancelReason: String?
) : VerificationData
