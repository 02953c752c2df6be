/*
 * Pairs a verification status with an optional server result; with no arguments, it means
 * CANNOT_VERIFY and null.
 */
package app.purchase.model

import com.brivirel.android.transaction.manager.net.data.ServerPurchaseVerificationResult
import com.brivirel.android.verification.data.Status

internal data class InternalVerificationResult(
    val status: Status = Status.CANNOT_VERIFY,
    val serverResult: ServerPurchaseVerificationResult? = null
)
