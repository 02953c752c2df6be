/*
 * Subscription details from verification, adding trial, status, expiry and cancel reason to the
 * shared buy time and active flag.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerSubscriptionVerificationData(
    override val buyTime: Long,
    override val active: Boolean,
    val isTrial: Boolean,
    val subscriptionStatus: SubscriptionStatus,
    val expirationTime: Long,
    val cancelReason: String?
) : ServerVerificationData {
    /**
     * Lifecycle states a subscription can report.
     */
    enum class SubscriptionStatus { ACTIVE, CANCELLED, ON_GRACE, ON_HOLD, ON_PAUSE }
}
