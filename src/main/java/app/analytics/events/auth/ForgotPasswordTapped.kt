package app.analytics.events.auth

import analytics.events.AppEvent

/**
 * Triggered when user taps on "Forgot Password".
 */
object ForgotPasswordTapped : AppEvent("Forgot Password Tapped")
