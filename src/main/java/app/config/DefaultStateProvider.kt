/*
 * Fixes the feature flags so the feature is visible but disabled.
 */
package app.config

import app.deeplink.FeatureFlags

class DefaultStateProvider : FeatureFlags {
    override val isVisible: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = false
}
