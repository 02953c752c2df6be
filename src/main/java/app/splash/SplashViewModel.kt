/*
 * Turns the stored onboarding state into a navigation destination for the splash screen, exposed
 * as LiveData. Each change to the onboarding-finished flag is mapped to the plan picker, the
 * dashboard or the welcome screen, with the welcome screen's arguments taken from further stored
 * values.
 */
package app.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.navigation.NavDirections
import app.data.preferences.PreferenceStore
import app.fasting.onboarding.FastingManager
import com.brivirel.fasting.tracker.FastingApp
import com.brivirel.fasting.tracker.base.BaseViewModel
import java.security.InvalidParameterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SplashViewModel(
    application: FastingApp,
    private val dataStore: PreferenceStore,
    private val fastingManager: FastingManager
) : BaseViewModel(application) {

    /**
     * Emits a new destination each time the onboarding-finished value changes, and the upstream
     * mapping runs on the IO dispatcher.
     */
    val navigation: LiveData<NavDirections> = dataStore
        .observe(dataStore.keys.onboardingFinished)
        .map { completed ->
            if (completed) {
                // A finished onboarding with no current plan leads to the plan picker, and with a
                // plan to the dashboard.
                if (fastingManager.currentPlan == null) {
                    SplashDirections.actionSplashToPlanPicker(source = "")
                } else {
                    SplashDirections.actionSplashToDashboardFragment()
                }
            } else {
                // Reads the onboarding type once with first(); an unrecognised type throws inside
                // the flow.
                chooseOnBoarding(dataStore.get(dataStore.keys.onboardingType).first())
            }
        }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    suspend fun chooseOnBoarding(onBoardingType: String): NavDirections {
        if (onBoardingType != "quiz" && onBoardingType != "quiz_short") {
            throw InvalidParameterException("Unknown OnBoarding Type")
        }

        val isPro: Boolean = false
        // For example, "quiz" gives true and "quiz_short" gives false.
        val isQuiz: Boolean = onBoardingType == "quiz"
        val showHealthNotice = dataStore.get(dataStore.keys.showHnInQuiz).first()

        return SplashDirections.actionSplashToWelcomeScreen(isPro, false, isQuiz, showHealthNotice)
    }
}
