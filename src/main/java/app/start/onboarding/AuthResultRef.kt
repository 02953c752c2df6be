package app.start.onboarding

import app.start.onboarding.login.AuthResultData
import com.brivirel.fasting.tracker.start.WelcomeFragment

class AuthResultRef(private val fragment: WelcomeFragment) : Function1<AuthResultData, Unit> {

    override fun invoke(it: AuthResultData) {
        // Only a successful result finishes onboarding; other results are ignored.
        if (it is AuthResultData.Success) {
            fragment.viewModel.finish()
        }
    }
}
