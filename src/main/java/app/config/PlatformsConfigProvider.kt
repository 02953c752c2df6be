package app.config

import android.app.Application
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.brivirel.fasting.tracker.platforms.houston.ConfigHandler
import com.brivirel.fasting.tracker.platforms.houston.HoustonSegmentConfig
import app.deeplink.FeatureFlags
import app.deeplink.ScreenTextProvider
import app.velralio.VelraLioScreenConfig
import app.data.preferences.PreferenceStore
import app.core.AttributionListenerProvider
import app.houston.ConfigFailure
import app.houston.ConfigParser
import app.houston.EngineSource
import app.houston.HoustonListener
import app.houston.init.InitConfig
import app.houston.JsonConfigParser
import app.config3.DistributionType
import app.config3.PremiumTier
import app.verification.select.VerificationPicker
import app.verification.select.VerificationSelector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class PlatformsConfigProvider(
    private val dataStore: PreferenceStore,
    private val configHandler: ConfigHandler,
    private val pathsProvider: ScreenTextProvider,
    private val stateProvider: FeatureFlags,
    private val sosInitializer: VelraLioScreenConfig,
    private val application: Application
) : InitConfig, EngineSource<HoustonSegmentConfig>, HoustonListener<HoustonSegmentConfig>,
    AttributionListenerProvider {

    /**
     * One parser instance is created per provider, so every read of configStore returns the same
     * parser.
     */
    private val configSource = JsonConfigParser(HoustonSegmentConfig::class.java)

    override val abTestGroup: String
        get() = "platforms_config.json"

    override val isCustomAbTest: Boolean
        get() = false

    override val appId: String?
        get() = null

    override val houstonConfig: DistributionType
        get() = DistributionType.GOOGLE

    /**
     * Blocks the calling thread until the preference flow emits its first value; only true maps to
     * PREMIUM, and any other value maps to FREE.
     */
    override val distributionConfig: PremiumTier
        get() = when (runBlocking { dataStore.get(dataStore.keys.premium).first() }) {
            true -> PremiumTier.PREMIUM
            else -> PremiumTier.FREE
        }

    override val userId: String
        get() = pathsProvider.description

    override val deviceId: String
        get() = pathsProvider.iconUrl

    /**
     * The provider acts as its own listener, so configs delivered to the listener reach
     * onConfigLoaded and onValueUpdated below.
     */
    override val configLoader: HoustonListener<HoustonSegmentConfig>
        get() = this

    override val configStore: ConfigParser<HoustonSegmentConfig>
        get() = configSource

    /**
     * This and isAttributionRequired both read the same flag, so they are always equal.
     */
    override val isFirstLaunch: Boolean
        get() = stateProvider.isEnabled

    override val isAttributionRequired: Boolean
        get() = stateProvider.isEnabled

    /**
     * Because of the short-circuit &&, the blocking preference read happens only when the flag is
     * enabled.
     */
    override val isPlatformsEnabled: Boolean
        get() = stateProvider.isEnabled && runBlocking { dataStore.get(dataStore.keys.forceGp).first() }

    override fun onConfigLoaded(config: HoustonSegmentConfig) {
        configHandler.onConfigReady(config)
    }

    /**
     * Failures are discarded, and configHandler receives nothing in that case.
     */
    override fun onError(loader: ConfigFailure) = Unit

    override val isConfigLoaded: Boolean
        get() = stateProvider.isVisible

    /**
     * Returns the companion singleton, so every caller gets the same listener instance.
     */
    override fun getAttributionListener(): OnAttributionChangedListener = AttributionListener

    /**
     * A new selector is built on each read, so callers should not expect the same instance twice.
     */
    override val trackingConfig: VerificationPicker
        get() = VerificationSelector()

    /**
     * The config reaches configHandler before sosInitializer is initialized with the application.
     */
    override fun onValueUpdated(ldTrackId: String, config: HoustonSegmentConfig) {
        configHandler.onConfigReady(config)
        sosInitializer.initialize(application)
    }

    /**
     * Implements the listener interface with an empty handler, so attribution changes have no
     * effect here.
     */
    companion object AttributionListener : OnAttributionChangedListener {
        override fun onAttributionChanged(attribution: AdjustAttribution) {
            // Attribution updates are ignored.
        }
    }
}
