/*
 * Abstract base built from a VerificationResult, which is not kept as a property.
 */
package app.verification

import com.brivirel.android.verification.data.VerificationResult

abstract class VerificationResultBase(verificationResult: VerificationResult)
