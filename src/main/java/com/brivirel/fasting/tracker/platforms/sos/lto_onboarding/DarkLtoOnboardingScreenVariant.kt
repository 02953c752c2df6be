/*
 * Offer-screen variant whose theme id is the literal "LTO Pizza Dark".
 */
package com.brivirel.fasting.tracker.platforms.sos.lto_onboarding

class DarkLtoOnboardingScreenVariant(spotName: String) :
    LtoOnboardingScreenVariant(spotName, "LTO Pizza Dark")
