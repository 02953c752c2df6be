/*
 * Points the screen text and icon paths at the bundled houston JSON assets.
 */
package app.config

import app.deeplink.ScreenTextProvider

class DefaultPathsProvider : ScreenTextProvider {
    override val iconUrl: String
        get() = "houston/config.json"

    override val description: String
        get() = "houston/scheme.json"
}
