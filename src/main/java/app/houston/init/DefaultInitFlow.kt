/*
 * Picks the platform config matching the app's distribution and premium tier, initializes the
 * platform modules in a fixed order, then starts Analytics either at once or, in A/B test mode,
 * only after an attribution event. In A/B mode an event bus subscription hands attribution to
 * AttributionReadyListener, which stores the ldTrackId on the config and forwards it to the
 * Adjust, TransactionManager and Am4 initializers. For custom A/B tests a fallback timer is shared
 * through DisposableHolder so the listener can cancel it.
 */
package app.houston.init

import e.b.c.callback.FlowListener
import app.config3.ConfigRoot
import app.config3.RemoteConfig
import app.core.AppConfig
import app.houston.SimpleAttribution
import e.b.c.module.ModuleType
import app.session.initModuleIfExistWithConfig
import app.session.initModulesIfExistWithConfig
import app.session.isValid
import app.tracking.api.AnalyticsIdentifiers
import app.tracking.api.AttributionTracker
import app.tracking.api.LdTrackIdSink
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Default flow, used when the Am4 module is available.
 * In A/B test mode analytics is initialized only once attribution is ready.
 */
class DefaultInitFlow : BaseInitFlow() {
    override fun initialize(configHolder: ConfigRoot) {
        Timber.d("DefaultInitFlow begin")
        // An invalid root config stops the whole flow before any module is initialized.
        if (!configHolder.isValid()) {
            throw RuntimeException("Platforms config not valid!")
        }

        val isCustomAbTest = config.isCustomAbTest

        Timber.d("custom AB test is $isCustomAbTest")
        // If no platform matches AppConfig.distribution, or none of its configs matches
        // AppConfig.premiumConfiguration, this is null and the let block below is skipped, so no
        // module is initialized.
        val platformsConfig =
            configHolder
                .platforms
                .find { it.distributionType == AppConfig.distribution }
                ?.configs
                ?.find { it.premiumConfiguration == AppConfig.premiumConfiguration }

        // Inside this block config is the RemoteConfig; A/B mode is on when it carries a houston
        // section or InitConfig flags a custom test.
        platformsConfig?.let { config ->
            val abTestEnabled = config.houston != null || isCustomAbTest
            Timber.d("Platforms SDK's A/B test mode is enabled: $abTestEnabled")

            Timber.d("Initializing platforms SDK's: Session Tracker -> AM4G -> Advertiser -> Adjust -> TransactionManager -> Auth -> Web")
            config.initModulesIfExistWithConfig(
                ModuleType.SessionTracker,
                ModuleType.Am4,
                ModuleType.Advertiser,
                ModuleType.Adjust,
                ModuleType.TransactionManager,
                ModuleType.Auth,
                ModuleType.Web,
            )

            (ModuleType.Advertiser.moduleInitializer as? FlowListener)?.let {
                (ModuleType.Am4.moduleInitializer as AnalyticsIdentifiers).setInterstitialApi(it)
            }

            if (abTestEnabled) {
                val disposableHolder = DisposableHolder()

                Timber.d("start waiting for attribution")

                // The listener is subscribed before the timer exists; it reads the timer through
                // the shared holder only when attribution arrives.
                AppConfig.eventBus.attribution.subscribe(AttributionReadyListener(disposableHolder, config))

                if (!isCustomAbTest) {
                    Timber.d("Initializing Houston")
                    config.initModuleIfExistWithConfig(ModuleType.Houston)
                } else {
                    // Custom tests expect the ldTrackId from an outside tool; after 3000 ms,
                    // observed on the main thread, the missing value either throws, when
                    // attribution is required, or is only logged.
                    val disposable =
                        Completable
                            .timer(3000, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // The qualified this reaches the InitConfig, since config here is
                                // the lambda's RemoteConfig.
                                if (this@DefaultInitFlow.config.isAttributionRequired) {
                                    throw RuntimeException("LdTrack value was not provided from external AB test tool")
                                } else {
                                    Timber.e("LdTrack value was not provided from external AB test tool")
                                }
                            }
                    disposableHolder.disposable = disposable
                }
            } else {
                Timber.d("no AB Test")
                Timber.d("Initializing Analytics")

                config.initModulesIfExistWithConfig(ModuleType.Analytics)
                Timber.d("initialization finished")
            }
        }
    }

    private class DisposableHolder {
        var disposable: Disposable? = null
    }

    /**
     * Runs on each attribution event: cancels the pending timer, then sets source to the ldTrackId
     * before Analytics is initialized with that config, and forwards the id to the other modules.
     */
    private class AttributionReadyListener(private val disposableHolder: DisposableHolder, private val platformsConfig: RemoteConfig) : Consumer<SimpleAttribution> {
        override fun accept(attribution: SimpleAttribution) {
            Timber.d("attribution is ready")
            // cancels the fallback timer, if one was started
            disposableHolder.disposable?.dispose()

            platformsConfig.source = attribution.ldTrackId
            Timber.d("Initializing Analytics")
            platformsConfig.initModulesIfExistWithConfig(ModuleType.Analytics)
            Timber.d("got ldTrackId ${attribution.ldTrackId}, going to track config to adjust")
            (ModuleType.Adjust.moduleInitializer as AttributionTracker).trackLdTrackId(attribution.ldTrackId, platformsConfig)
            (ModuleType.TransactionManager.moduleInitializer as LdTrackIdSink).setLdTrackId(attribution.ldTrackId)
            (ModuleType.Am4.moduleInitializer as AnalyticsIdentifiers).setLdTrackId(attribution.ldTrackId)
            Timber.d("initialization finished")
        }
    }
}
