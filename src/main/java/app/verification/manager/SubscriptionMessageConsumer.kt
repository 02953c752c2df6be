/*
 * Reacts to integer control codes by installing or tearing down the manager's verification
 * listener; any other value, including null, falls through the when and is ignored.
 */
package app.verification.manager

import app.core.AppContext
import app.verification.listener.VerificationListener
import e.b.c.module.ModuleBuilder
import e.b.c.module.ModuleType
import io.reactivex.functions.Consumer

internal object SubscriptionMessageConsumer : Consumer<Int?> {

    // 101 sets up the subscription messages tracker, 202 stops the service and drops it
    override fun accept(t: Int?) {
        when (t) {
            202 -> {
                // The stop callback is empty, and the listener is cleared right afterwards, so
                // later results reach no listener.
                VerificationManager.serviceDelayer.stopService {
                }
                VerificationManager.verificationListener = null
            }
            101 -> {
                // The builder is given the no-op listener factory as a stub alongside the named
                // implementation, so the cast below expects a VerificationListener either way.
                val subscriptionMessagesTracker = ModuleBuilder().apply {
                    withDependsOn(ModuleType.Am4)
                    withImplementation("com.brivirel.android.transaction.manager.analytics.tracker.messages.AppMessages4SubscriptionTrackerImpl")
                    withStub(VerificationListener.ListenerFactory())
                }.create() as VerificationListener
                VerificationManager.verificationListener = subscriptionMessagesTracker
                // The config must be set before code 101 arrives, or the !! throws.
                subscriptionMessagesTracker.init(
                    AppContext.app,
                    VerificationManager.config!!.verificationToTrackSelector
                )
                // The service start is scheduled only after the listener has been stored and
                // initialized.
                VerificationManager.scheduleServiceStart()
            }
        }
    }
}
