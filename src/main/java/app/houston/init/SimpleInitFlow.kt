/*
 * Starts the SessionTracker, Adjust, TransactionManager and Web modules for the configuration that
 * matches the app's distribution and premium setting, without Houston or any attribution handling.
 */
package app.houston.init

import app.core.AppConfig
import app.config3.ConfigRoot
import e.b.c.module.ModuleType.Adjust
import e.b.c.module.ModuleType.SessionTracker
import e.b.c.module.ModuleType.TransactionManager
import e.b.c.module.ModuleType.Web
import app.session.isValid
import app.session.initModulesIfExistWithConfig
import timber.log.Timber

internal class SimpleInitFlow : BaseInitFlow() {

    override fun initialize(configHolder: ConfigRoot) {
        Timber.d("SimpleInitFlow begin")
        if (!configHolder.isValid()) throw RuntimeException("Platforms config not valid!")

        val platform = configHolder.platforms.find { it.distributionType == AppConfig.instance.distribution }
        val configToUse = platform?.configs?.find { it.premiumConfiguration == AppConfig.instance.premiumConfiguration }

        // Fixed at false in this flow and only logged; it selects no branch.
        val platformsSDKABTestEnabled = false

        Timber.d("Platforms SDK's A/B test mode is enabled: $platformsSDKABTestEnabled")

        // When no platform or configuration matches, configToUse is null and no module is started.
        configToUse?.let { config ->
            Timber.d("Initializing platforms SDK's: Session Tracker -> Adjust -> TransactionManager -> Web")
            config.initModulesIfExistWithConfig(
                SessionTracker,
                Adjust,
                TransactionManager,
                Web
            )
        }
    }
}
