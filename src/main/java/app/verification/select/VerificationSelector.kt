/*
 * Chooses a single Verification from a result and treats both VALID and CANNOT_VERIFY as
 * acceptable. Subscriptions are searched first in buy-time order, and in-app purchases are
 * searched only when no subscription qualifies.
 */
package app.verification.select

import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

/**
 * Selects the valid subscription with the earliest buy time, falling back to in-app purchases.
 */
open class VerificationSelector : VerificationPicker {

    /**
     * Returns null when purchasesVerification is null or when no entry in either list is
     * acceptable.
     */
    override fun selectVerification(
        previousProductId: String?,
        verificationResult: VerificationResult
    ): Verification? {
        val purchasesVerification = verificationResult.purchasesVerification

        purchasesVerification?.subscriptions
            ?.sortedWith(BuyTimeComparator())
            ?.firstOrNull {
                // Example: given subscriptions bought at time 100 with CANNOT_VERIFY and at time
                // 200 with VALID, the one bought at 100 is returned.
                it.validationStatus == Status.VALID ||
                        it.validationStatus == Status.CANNOT_VERIFY
            }
            ?.let {
                // Returns from selectVerification itself through the inline let, so in-app
                // purchases are not searched.
                return it
            }

        return purchasesVerification?.inapps?.sortedWith(BuyTimeComparator())?.firstOrNull {
            it.validationStatus == Status.VALID ||
                    it.validationStatus == Status.CANNOT_VERIFY
        }
    }

    /**
     * Orders by ascending buyTime; entries with null data or equal times compare as equal, and the
     * stable sort keeps them in input order.
     */
    private class BuyTimeComparator : Comparator<Verification> {
        override fun compare(first: Verification, second: Verification): Int {
            val lhsData = first.data
            val rhsData = second.data
            if (lhsData != null && rhsData != null && lhsData.buyTime != rhsData.buyTime) {
                return if (lhsData.buyTime < rhsData.buyTime) -1 else 1
            }
            return 0
        }
    }
}
