/*
 * Initializes the transaction module from remote config and offers billing-client creation,
 * purchase tracking and track-id storage. initModule first loads the response-code definer, the
 * billing-client factory and the server API, each from a list of class names. When the config has
 * a transaction-manager section, it then fills the shared VerificationManager singleton with
 * config, verifier, purchase tracker and analytics status tracker. It also subscribes consumers to
 * verification and session events. The other methods read that shared state, so initModule must
 * run before them.
 */
package com.brivirel.android.transaction.manager

import android.app.Application
import android.content.Context
import app.core.AppConfig
import app.core.AppContext
import billing.client.BillingService
import billing.client.PurchasesResponseListener
import app.billing.abstraction.init.ImplementationLoader
import app.billing.abstraction.init.api.ApiClassNames
import com.brivirel.android.billing.abstraction.init.api.TMServerApi
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactory
import app.billing.abstraction.init.client.ClientFactoryNames
import com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefiner
import app.billing.abstraction.init.codes.ResponseCodeDefinerNames
import app.config3.RemoteConfig
import e.b.c.module.ModuleBuilder
import com.brivirel.android.module.ModuleInitializer
import e.b.c.module.ModuleType
import app.session.tracker2.SessionTracker
import app.transaction.tracking.PurchaseTracker
import app.verification.status.StatusTracker
import app.verification.manager.ListenerNotifier
import app.verification.manager.SubscriptionMessageConsumer
import app.verification.manager.VerificationBus
import app.verification.manager.VerificationConfig
import app.verification.manager.VerificationManager
import app.verification.manager.VerificationUpdateConsumer
import app.network.PurchaseVerifier
import app.purchase.event.PurchaseEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object TransactionManager : ModuleInitializer {

    /**
     * Set only by initModule, and reading it earlier throws UninitializedPropertyAccessException,
     * so createBillingClient needs initModule to have run. Both factories are loaded even when the
     * transaction-manager config is absent.
     */
    lateinit var billingClientFactory: BillingClientFactory
    lateinit var responseCodeDefiner: ResponseCodeDefiner

    fun createBillingClient(
        context: Context,
        purchasesUpdatedListener: PurchasesResponseListener
    ): BillingService {
        return billingClientFactory.create(context, purchasesUpdatedListener)
    }

    /**
     * Stores the id in the verification message prefs under ldTrackId. apply() writes
     * asynchronously, and a later call overwrites the earlier value.
     */
    fun saveLdTrackId(ldTrackId: String) {
        VerificationManager
            .messages
            .prefs
            .edit()
            .putString("ldTrackId", ldTrackId)
            .apply()
    }

    /**
     * Keeps a purchase made on a subscription screen until verification confirms it (then
     * PurchaseTracker tracks it) and schedules the verification service.
     */
    fun trackPurchase(event: PurchaseEvent) {
        VerificationManager.messages.saveNonTrackedPurchaseEvent(event)
        VerificationManager.scheduleServiceStart()
    }

    override fun initModule(app: Application, config: RemoteConfig) {
        ResponseCodeDefinerNames()
        responseCodeDefiner =
            ImplementationLoader<ResponseCodeDefiner>().loadFirstAvailable(ResponseCodeDefinerNames.CLASS_NAMES)
        ClientFactoryNames()
        billingClientFactory =
            ImplementationLoader<BillingClientFactory>().loadFirstAvailable(ClientFactoryNames.CLASS_NAMES)

        ApiClassNames()
        val tmApi =
            ImplementationLoader<TMServerApi>().loadFirstAvailable(ApiClassNames.CLASS_NAMES)
        // Everything below, including the ldTrack save, is skipped when the remote config has no
        // transaction-manager section.
        val transactionManagerConfig = config.transactionManager
        if (transactionManagerConfig != null) {
            val infrastructureConfigProvider = AppConfig.infrastructureConfigProvider

            // A built-in default URL is used when the config leaves serverUrl null.
            val serverUrl = transactionManagerConfig.serverUrl ?: "https://subscriptions.example/"
            val verificationManager = VerificationManager
            val verificationConfig = VerificationConfig(
                transactionManagerConfig.apiKey,
                transactionManagerConfig.apiSecretKey,
                config.adjust.appToken,
                infrastructureConfigProvider.isAttributionRequired,
                serverUrl,
                tmApi,
                infrastructureConfigProvider.isConfigLoaded,
                transactionManagerConfig.needUpdateStatus,
                AppConfig.configStore,
                infrastructureConfigProvider.trackingConfig,
            )
            // A non-null config means setup already ran, so a second initModule call only logs
            // here and does not subscribe the consumers again. The ldTrack save below still runs.
            if (verificationManager.config != null) {
                Timber.tag("TransactionManager").d("TransactionManager already initialized")
            } else {
                verificationManager.config = verificationConfig
                // Both lazy values must be non-null at this point, otherwise the !! operators
                // throw NullPointerException.
                verificationManager.purchaseVerifier = PurchaseVerifier(
                    verificationConfig,
                    verificationManager.messages,
                    verificationManager.sessionLazy.value!!,
                    verificationManager.billingLazy.value!!,
                )
                verificationManager.purchaseTracker = PurchaseTracker(verificationManager.messages)

                // the tracker implementation is looked up by class name, with a fallback if it is absent
                val analyticsPrefsTracker = ModuleBuilder().apply {
                    // Built with a dependency on the Analytics module and a StatusTrackerFactory
                    // stub. The result is cast to StatusTracker, which throws ClassCastException
                    // if create returns another type.
                    withDependsOn(ModuleType.Analytics)
                    withImplementation("com.brivirel.android.transaction.manager.analytics.tracker.preferences.AnalyticsPrefsTrackerImpl")
                    withStub(StatusTracker.StatusTrackerFactory())
                }.create() as StatusTracker
                verificationManager.analyticsPrefsTracker = analyticsPrefsTracker
                // Receives the selector from the config assigned just above, so config!! cannot
                // fail here.
                analyticsPrefsTracker.init(
                    AppContext.app,
                    verificationManager.config!!.verificationToTrackSelector
                )

                // One subject feeds two consumers on different threads: VerificationUpdateConsumer
                // runs on the io scheduler and ListenerNotifier on the Android main thread.
                // Session state events go separately to SubscriptionMessageConsumer.
                val events = VerificationBus.verificationSubject
                events.observeOn(Schedulers.io()).subscribe(VerificationUpdateConsumer)
                SessionTracker.getInstance().stateEvents.subscribe(SubscriptionMessageConsumer)
                events.observeOn(AndroidSchedulers.mainThread()).subscribe(ListenerNotifier)
            }

            // save ldTrack id if it came from config
            config.ldTrack
                ?.takeIf(String::isNotEmpty)
                ?.also(::saveLdTrackId)
        } else {
            // Only logs. The loaded factories stay usable, but verification is not set up.
            ModuleType.TransactionManager.logModuleConfigAbsent()
        }
    }

}
