/*
 * Supplies fixed deep-link scheme, host and query parameter names for screen and source.
 */
package app.config

import app.deeplink.DeepLinkProvider

class AnalyticsKeys : DeepLinkProvider {
    override val sourceParam: String
        get() = "source"
    override val host: String
        get() = "subs"
    override val screenIdParam: String
        get() = "screenId"
    override val scheme: String
        get() = "fastingtracker"
}
