package app.analytics.events.auth

import analytics.events.AppEvent

/**
 * Triggered when user taps on "Reset Password" button.
 */
object ResetPasswordTapped : AppEvent("Reset Password Tapped")
