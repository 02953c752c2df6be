package app.deeplink

interface FeatureFlags {
    fun isEnabled(): Boolean
    fun isVisible(): Boolean
}
