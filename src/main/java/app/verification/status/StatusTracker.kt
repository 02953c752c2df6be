/*
 * Declares a tracker that is initialized with a context and picker and then receives verification
 * results; its factory gives the module builder a no-op version.
 */
package app.verification.status

import android.content.Context
import app.verification.select.VerificationPicker
import com.brivirel.android.verification.data.VerificationResult
import e.b.c.module.ModuleBuilder

interface StatusTracker {

    fun init(
        context: Context,
        verificationToTrackSelector: VerificationPicker
    )

    /**
     * VerificationUpdateConsumer calls this for every result before it notifies the listener.
     */
    fun updateStatus(verificationResult: VerificationResult)

    class StatusTrackerFactory : ModuleBuilder.StubCreator {
        override fun create(): StatusTracker {
            return NoOpStatusTracker()
        }
    }

    class NoOpStatusTracker : StatusTracker {

        override fun init(
            context: Context,
            verificationToTrackSelector: VerificationPicker
        ) {
        }

        override fun updateStatus(verificationResult: VerificationResult) {
        }

    }

}
