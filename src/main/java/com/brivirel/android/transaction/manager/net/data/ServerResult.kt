/*
 * Wraps a verification result with an integer error code and a hash.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
internal data class ServerResult(
    val data: ServerPurchaseVerificationResult,
    val error: Int,
    val hash: String
)
