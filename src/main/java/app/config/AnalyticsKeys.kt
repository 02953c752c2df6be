package app.config

import app.deeplink.DeepLinkProvider

/**
 * Each property returns a fixed string key; nothing here reads state.
 */
class AnalyticsKeys : DeepLinkProvider {
    override val title: String
        get() = "source"
    override val subtitle: String
        get() = "subs"
    override val deepLink: String
        get() = "screenId"
    override val buttonText: String
        get() = "fastingtracker"
}
