package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * Only buyTime and active come from ServerVerificationData; cancelReason may be null.
 */
@Keep
internal data class ServerSubscriptionVerificationData(
    override val buyTime: Long,
    override val active: Boolean,
    val isTrial: Boolean,
    val subscriptionStatus: ServerSubscriptionStatus,
    val expirationTime: Long,
    val cancelReason: String?
) : ServerVerificationData
