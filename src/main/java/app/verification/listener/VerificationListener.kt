/*
 * Declares a listener that is set up with a context and picker, signalled when ready and then
 * given verification results; its factory supplies a no-op version as the module builder's stub.
 */
package app.verification.listener

import android.content.Context
import app.verification.select.VerificationPicker
import com.brivirel.android.verification.data.VerificationResult
import e.b.c.module.ModuleBuilder

interface VerificationListener {

    fun init(
        context: Context,
        verificationToTrackSelector: VerificationPicker
    )

    fun ready()

    /**
     * Called by VerificationUpdateConsumer for each result, after the status tracker has been
     * updated.
     */
    fun update(
        verificationResult: VerificationResult
    )

    class ListenerFactory : ModuleBuilder.StubCreator {
        override fun create(): VerificationListener {
            return NoOpListener()
        }
    }

    class NoOpListener: VerificationListener {

        override fun init(
            context: Context,
            verificationToTrackSelector: VerificationPicker
        ) {
        }

        override fun ready() {
        }

        override fun update(
            verificationResult: VerificationResult
        ) {
        }

    }
}
