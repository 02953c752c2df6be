/*
 * Holds one default value per setting in a data class, so instances get generated equality, copy
 * and component functions. Its companion keeps a single LtoSettings object, built once when the
 * companion is first used, and getDefault hands that same object back to every caller.
 */
package app.data.preferences

/**
 * Every field is required and has no default argument, so callers must supply all of them.
 */
data class PrefsDefaultConfig(
    val defaultLdTrackId: String,
    val defaultLdTrackFromHouston: Boolean,
    val defaultForceGP: Boolean,
    val defaultTutorialShown: Boolean,
    val defaultPremium: Boolean,
    val defaultForcePremium: Boolean,
    val defaultBillingPremium: Boolean,
    val defaultCurrentPlanSpec: String,
    val defaultCurrentPlanType: String,
    val defaultWeightGoal: Float,
    val defaultWeightUnitKg: Boolean,
    val defaultHeightUnitCm: Boolean,
    val defaultWeightLogsLimit: Long,
    val defaultHasSubscriptionPremium: Boolean,
    val defaultHasInappPremium: Boolean,
    val defaultNotificationsTen: Boolean,
    val defaultNotificationsFive: Boolean,
    val defaultNotificationsFastHalf: Boolean,
    val defaultNotificationsFastStarts: Boolean,
    val defaultNotificationsWindowClosed: Boolean,
    val defaultNotificationsWindowOpened: Boolean,
    val defaultNotificationsFastEnds: Boolean,
    val defaultStartTracking: Boolean,
    val defaultFirstStartPremiumShown: Boolean,
    val defaultOnboardingType: String,
    val defaultWaterUnitMl: Boolean,
    val defaultWaterGoalInCups: Int,
    val defaultWaterNotificationsEnabled: Boolean,
    val defaultNotificationWeightLog: Boolean
) {
    companion object {
        /**
         * Arguments are positional, so their meaning depends on LtoSettings' constructor order.
         */
        private val DEFAULT = LtoSettings(
            false,
            3600,
            "LTO Snacks Light",
            "com.dailyburn.fasting.tracker.01y_07dt_1999",
            "com.dailyburn.fasting.tracker.01y_lto_0999"
        )

        fun getDefault(): LtoSettings {
            return DEFAULT
        }
    }
}
