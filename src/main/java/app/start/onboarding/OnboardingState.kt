/*
 * Models the onboarding steps, each with a stateId. TitleOnlyState and the objects use fixed ids
 * (0, 5, 11 to 14), and the other states take theirs from the caller.
 */
package app.start.onboarding

import androidx.annotation.StringRes

sealed class OnboardingState(val stateId: Int) {

    class TitleState(id: Int, @StringRes val titleRes: Int) : OnboardingState(id)
    class TitleOnlyState(@StringRes val titleRes: Int) : OnboardingState(5)
    class QuestionState(id: Int, val question: Question) : OnboardingState(id)
    class TimeState(id: Int, @StringRes val titleRes: Int, val hour: Int, val minutes: Int) : OnboardingState(id)
    object GenerateProgramState : OnboardingState(12)
    object ShowOnlyLoginState : OnboardingState(13)
    object FinishedState : OnboardingState(14)
    object HealthNoticeState : OnboardingState(11)
    object WelcomeState : OnboardingState(0) {
        /**
         * Mutable flag on a singleton, shared by every reader.
         */
        var isShowOnlyLogin = false
    }
}
