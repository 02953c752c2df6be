/*
 * Holds the welcome screen's four boolean navigation arguments and rebuilds them from a Bundle,
 * with every flag defaulting to false.
 */
package app.start.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class WelcomeFragmentArgs(
    val fromSettings: Boolean = false,
    val showOnlyLogin: Boolean = false,
    val fullQuestions: Boolean = false,
    val showHealthNotice: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WelcomeFragmentArgs {
            // Gives the bundle this class's loader before any value is read from it.
            bundle.setClassLoader(WelcomeFragmentArgs::class.java.classLoader)
            // A missing key yields false, which matches the constructor default. A key whose value
            // is not a boolean also reads as false through getBoolean.
            val fromSettings = if (bundle.containsKey("fromSettings")) bundle.getBoolean("fromSettings") else false
            val showOnlyLogin = if (bundle.containsKey("showOnlyLogin")) bundle.getBoolean("showOnlyLogin") else false
            val fullQuestions = if (bundle.containsKey("fullQuestions")) bundle.getBoolean("fullQuestions") else false
            val showHealthNotice = if (bundle.containsKey("showHealthNotice")) bundle.getBoolean("showHealthNotice") else false
            // The arguments are passed by position, so this order has to match the constructor's
            // parameter order.
            return WelcomeFragmentArgs(fromSettings, showOnlyLogin, fullQuestions, showHealthNotice)
        }
    }
}
