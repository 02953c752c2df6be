package app.config

import android.app.Application
import app.deeplink.FeatureFlags
import app.deeplink.ScreenMarker
import app.deeplink.ScreenTextProvider
import app.houston.init.InitConfig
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
)
