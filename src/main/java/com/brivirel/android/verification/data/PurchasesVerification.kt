/*
 * Groups the verified subscriptions and in-app purchases into two separate lists.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep

@Keep
data class PurchasesVerification(
    val subscriptions: List<SubscriptionVerification>,
    val inapps: List<InAppVerification>
)
