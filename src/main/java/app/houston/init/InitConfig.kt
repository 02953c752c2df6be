package app.houston.init

import app.config3.DistributionType
import app.config3.PremiumTier
import app.verification.select.VerificationPicker

/**
 * Initialization configuration.
 */
interface InitConfig {
    val isFirstLaunch: Boolean
    val isCustomAbTest: Boolean
    val isPlatformsEnabled: Boolean
    val distributionConfig: String
    /**
     * If true, DefaultInitFlow throws when a custom A/B test gives no ldTrackId within 3 seconds.
     */
    val isAttributionRequired: Boolean
    val distributionType: DistributionType
    val isConfigLoaded: Boolean
    val verificationPicker: VerificationPicker
    val premiumTier: PremiumTier
}
