package app.verification.select

import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

/**
 * Strategy for picking one purchase from a result; VerificationSelector ignores previousProductId.
 */
interface VerificationPicker {
    /**
     * Select verification from purchase verification results.
     *
     * @param previousProductId SKU previously verified purchase.
     * @param verificationResult last purchase verification results.
     * @return valid SKU or null if all SKUs are invalid.
     */
    fun selectVerification(previousProductId: String?, verificationResult: VerificationResult): Verification?
}
