/*
 * Sends each verification result first to the status tracker, which must already be assigned, then
 * to the current listener if one is set.
 */
package app.verification.manager

import com.brivirel.android.verification.data.VerificationResult
import io.reactivex.functions.Consumer

internal object VerificationUpdateConsumer : Consumer<VerificationResult> {

    override fun accept(verificationResult: VerificationResult) {
        VerificationManager.analyticsPrefsTracker.updateStatus(verificationResult)
        VerificationManager.verificationListener?.update(verificationResult)
    }
}
