/*
 * Offer-screen variant whose theme id is the literal "LTO Snacks Light".
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

class LightLtoOnboardingScreenVariant(spotName: String) :
    LtoOnboardingScreenVariant(spotName, "LTO Snacks Light")
