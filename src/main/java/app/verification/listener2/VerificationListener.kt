/*
 * Callback interface whose one method receives a VerificationResult.
 */
package app.verification.listener2

import com.brivirel.android.verification.data.VerificationResult

interface VerificationListener {
    fun onVerified(verificationResult: VerificationResult)
}
