package app.houston.init

import app.config3.DistributionType
import app.config3.PremiumTier
import app.verification.select.VerificationPicker

/**
 * Initialization configuration.
 */
interface InitConfig {
    /**
     * Name of the platforms config asset that ConfigLoader reads.
     */
    val abTestGroup: String
    val isFirstLaunch: Boolean
    val isCustomAbTest: Boolean
    val isPlatformsEnabled: Boolean
    val distributionConfig: PremiumTier
    /**
     * If true, DefaultInitFlow throws when a custom A/B test gives no ldTrackId within 3 seconds.
     */
    val isAttributionRequired: Boolean
    val houstonConfig: DistributionType
    val isConfigLoaded: Boolean
    val trackingConfig: VerificationPicker

    /**
     * Whether the in-app-message SDK encrypts its requests; on, as the verification server's
     * encryption is by default.
     */
    fun isEncryptionEnabled(): Boolean = true
}
