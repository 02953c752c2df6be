/*
 * Login event whose name, taken from the Outcome string, records success or failure; it adds no
 * data.
 */
package app.analytics.events.auth

import analytics.events.AppEvent

/**
 * Triggered when login is completed.
 */
internal class LoginResult(result: Outcome) : AppEvent(result.string) {
    internal enum class Outcome(val string: String) {
        Successful("Login Successful"),
        Failed("Login Failed")
    }
}
