/*
 * Logs each onboarding screen shown, storing the caller's screen name under "Onboarding Screen".
 */
package app.analytics.onboarding

import analytics.events.AppEvent

/*
 * Event: "Onboarding Screen Shown"
 * */

class OnboardingScreenShownEvent(screenName: String) : AppEvent("Onboarding Screen Shown") {
    init {
        mData.putString("Onboarding Screen", screenName)
    }

    companion object
}
