/*
 * Builds navigation actions that start from the splash screen. Each action pairs a navigation
 * action id with a Bundle of its arguments. Two nested data classes carry arguments, and the third
 * action has none. The companion factories return these as NavDirections, so callers can hand them
 * straight to a NavController.
 */
package app.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dailyburn.fasting.tracker.R

class SplashDirections private constructor() {
    /**
     * The source string is stored under the key source, and the destination must read it with that
     * same key.
     */
    data class ActionSplashToPlanPicker(
        val source: String,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_splash_to_plan_picker

        override fun getArguments(): Bundle =
            Bundle().apply {
                putString("source", this@ActionSplashToPlanPicker.source)
            }
    }

    /**
     * All four flags default to false and are always written to the bundle, even when left unset.
     */
    data class ActionSplashToWelcomeScreen(
        val fromSettings: Boolean = false,
        val showOnlyLogin: Boolean = false,
        val fullQuestions: Boolean = false,
        val showHealthNotice: Boolean = false,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_splash_to_welcome_screen

        override fun getArguments(): Bundle =
            Bundle().apply {
                putBoolean("fromSettings", this@ActionSplashToWelcomeScreen.fromSettings)
                putBoolean("showOnlyLogin", this@ActionSplashToWelcomeScreen.showOnlyLogin)
                putBoolean("fullQuestions", this@ActionSplashToWelcomeScreen.fullQuestions)
                putBoolean("showHealthNotice", this@ActionSplashToWelcomeScreen.showHealthNotice)
            }
    }

    companion object {
        fun actionSplashToPlanPicker(source: String): NavDirections = ActionSplashToPlanPicker(source)

        fun actionSplashToWelcomeScreen(
            fromSettings: Boolean = false,
            showOnlyLogin: Boolean = false,
            fullQuestions: Boolean = false,
            showHealthNotice: Boolean = false,
        ): NavDirections = ActionSplashToWelcomeScreen(fromSettings, showOnlyLogin, fullQuestions, showHealthNotice)

        /**
         * This action has no arguments, so ActionOnlyNavDirections with an empty bundle is enough.
         */
        fun actionSplashToDashboardFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_dashboard_fragment)
    }
}
