/*
 * Starts the platform SDK modules for the current distribution and premium configuration, but only
 * when that configuration has a Houston section. The modules are started first. Then a listener
 * waits on the event bus for attribution, and Houston is started last. When attribution arrives,
 * its ldTrackId is stored on the config and passed to the Adjust and TransactionManager
 * initializers.
 */
package app.houston.init

import app.core.AppConfig
import app.houston.SimpleAttribution
import app.config3.ConfigRoot
import app.tracking.api.AttributionTracker
import app.tracking.api.LdTrackIdSink
import e.b.c.module.ModuleType
import e.b.c.module.ModuleType.Adjust
import e.b.c.module.ModuleType.Houston
import e.b.c.module.ModuleType.SessionTracker
import e.b.c.module.ModuleType.TransactionManager
import e.b.c.module.ModuleType.Web
import app.session.isValid
import app.session.initModuleIfExistWithConfig
import app.session.initModulesIfExistWithConfig
import timber.log.Timber

internal class SimpleABInitFlow : BaseInitFlow() {

    override fun initialize(configHolder: ConfigRoot) {
        Timber.d("SimpleABInitFlow begin")
        if (!configHolder.isValid()) throw RuntimeException("Platforms config not valid!")

        // If no platform or configuration matches, configToUse is null and the method returns
        // without starting anything.
        val platform = configHolder.platforms.find { it.distributionType == AppConfig.instance.distribution }
        val configToUse = platform?.configs?.find { it.premiumConfiguration == AppConfig.instance.premiumConfiguration }
        configToUse?.let { config ->

            val houstonConfig = config.houston
            val platformsSDKABTestEnabled = houstonConfig != null

            if (!platformsSDKABTestEnabled) {
                Timber.w("Platforms SDK's A/B test mode is not enabled, please provide houston config in platforms json")
                // Because let is inline, this return leaves initialize itself, so no module is
                // started.
                return
            }

            Timber.d("Initializing platforms SDK's: Session Tracker -> Adjust -> TransactionManager -> Web")
            config.initModulesIfExistWithConfig(
                SessionTracker,
                Adjust,
                TransactionManager,
                Web
            )
            Timber.d("start waiting for attribution")
            // The listener is subscribed before Houston is initialized, so it is already in place
            // when Houston starts.
            AppConfig.instance.eventBus.attribution.subscribe(
                io.reactivex.functions.Consumer<SimpleAttribution> { simpleAttribution ->
                    Timber.d("attribution is ready")
                    config.source = simpleAttribution.ldTrackId
                    // Both casts below need the module to be present and its initializer to
                    // implement the interface; a null initializer makes the cast throw inside the
                    // consumer.
                    Timber.d("got ldTrackId ${simpleAttribution.ldTrackId}, going to track it to adjust")
                    (ModuleType.Adjust.moduleInitializer as AttributionTracker)
                        .trackLdTrackId(simpleAttribution.ldTrackId, config)
                    (ModuleType.TransactionManager.moduleInitializer as LdTrackIdSink)
                        .setLdTrackId(simpleAttribution.ldTrackId)
                    Timber.d("initialization finished")
                }
            )

            Timber.d("Initializing Houston")
            config.initModuleIfExistWithConfig(Houston)
        }
    }


}
