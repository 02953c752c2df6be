package app.start.onboarding

import app.start.onboarding.login.AuthResultData
import com.brivirel.fasting.tracker.start.WelcomeFragment

class AuthResultCallback(private val fragment: WelcomeFragment) : Function1<AuthResultData, Unit> {

    override fun invoke(it: AuthResultData) {
        // Only Success calls finish; any other result leaves onboarding open.
        if (it is AuthResultData.Success) {
            fragment.viewModel.finish()
        }
    }
}
