/*
 * Builds an "Onboarding Action" event that always reports the height screen as edited, reusing the
 * shared HeightAction label.
 */
package app.analytics.events

import analytics.events.AppEvent
import app.analytics.onboarding.OnboardingActionEvent

/*
 * Event: "Onboarding Action"
 * */

class OnboardingHeightEvent : AppEvent("Onboarding Action") {
    init {
        mData.putString("Height Screen", OnboardingActionEvent.Companion.HeightAction.Edit.string)
    }
}
