package app.config

import android.app.Application
import app.deeplink.FeatureFlags
import app.deeplink.ScreenMarker
import app.deeplink.ScreenTextProvider
import app.config3.ConfigLoader
import app.core.AppConfig
import app.core.AppContext
import app.houston.init.InitConfig
import app.houston.init.InitFlowFactory
import app.verification.result.PremiumStatusManager

/**
 * Plain holder: every dependency comes from the caller and is exposed read-only.
 */
class AppDependencies(
    val application: Application,
    val infrastructureConfigProvider: InitConfig,
    val premiumStatusManager: PremiumStatusManager,
    val pathsProvider: ScreenTextProvider,
    val keyProvider: ScreenMarker,
    val stateProvider: FeatureFlags
) {
    /**
     * Starts the platform modules: the shared config objects are set first, since the init flows
     * and module initializers read them, then the platforms config asset is loaded and handed to
     * the flow that the available modules choose.
     */
    fun initialize() {
        AppContext.app = application
        AppConfig.infrastructureConfigProvider = infrastructureConfigProvider
        AppConfig.premiumConfiguration = infrastructureConfigProvider.distributionConfig
        AppConfig.configStore = premiumStatusManager
        AppConfig.configHolder = ConfigLoader().loadConfig(infrastructureConfigProvider)
        InitFlowFactory().createInitFlow().initialize(AppConfig.configHolder)
    }
}
