package app.analytics.events.auth

import analytics.events.AppEvent

/**
 * Triggered when user taps on "Login With Web".
 * @param source Source screen from which user has tapped "Login With Web".
 */
class LoginWithWebTapped(source: Source) : AppEvent("Login With Web Tapped") {
    enum class Source(val string: String) {
        OnBoarding("Onboarding"),
        Settings("Settings")
    }

    init {
        // Sends the display string, not the enum name, e.g. OnBoarding is reported as
        // "Onboarding".
        mData.putString("Source", source.string)
    }
}
