/*
 * Carries server verification results: nullable subscription and in-app lists and an optional next
 * check time.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerPurchaseVerificationResult(
    val subscriptions: List<ServerSubscriptionVerification>?,
    val inapps: List<ServerInAppVerification>?,
    val nextCheckTime: Long?
)
