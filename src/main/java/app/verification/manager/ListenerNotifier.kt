/*
 * Passes each verification result to the config's listener and does nothing while the config or
 * its listener is null.
 */
package app.verification.manager

import com.brivirel.android.verification.data.VerificationResult
import io.reactivex.functions.Consumer

object ListenerNotifier : Consumer<VerificationResult> {

    override fun accept(t: VerificationResult) {
        VerificationManager.config?.let {
            it.verificationListener?.onVerified(t)
        }
    }
}
