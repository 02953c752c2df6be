/*
 * Builds the navigation directions that lead from the settings fragment to the welcome screen and
 * to the weight motivation screen. create fills any omitted flag with false and returns a
 * WelcomeScreenAction. Each action class gives its action id and packs its fields into a fresh
 * Bundle under fixed keys. Their equals and hashCode compare values, so two directions with the
 * same arguments are equal.
 */
package app.settings.preference

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dailyburn.fasting.tracker.R

class SettingsActions {
    companion object {
        /**
         * Calling create() with no arguments gives a welcome action with all four flags false.
         */
        fun create(
            fromSettings: Boolean = false,
            showOnlyLogin: Boolean = false,
            fullQuestions: Boolean = false,
            showHealthNotice: Boolean = false
        ): NavDirections =
            WelcomeScreenAction(fromSettings, showOnlyLogin, fullQuestions, showHealthNotice)
    }

    class WelcomeScreenAction(
        val fromSettings: Boolean = false,
        val showOnlyLogin: Boolean = false,
        val fullQuestions: Boolean = false,
        val showHealthNotice: Boolean = false
    ) : NavDirections {

        override fun getActionId() = R.id.action_settingsFragment_to_welcome_screen

        override fun getArguments(): Bundle =
            Bundle().apply {
                // Bundle entries are found by exact key string, so whatever reads these arguments
                // must use these same four names.
                putBoolean("fromSettings", fromSettings)
                putBoolean("showOnlyLogin", showOnlyLogin)
                putBoolean("fullQuestions", fullQuestions)
                putBoolean("showHealthNotice", showHealthNotice)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WelcomeScreenAction) return false

            if (fromSettings != other.fromSettings) return false
            if (showOnlyLogin != other.showOnlyLogin) return false
            if (fullQuestions != other.fullQuestions) return false
            if (showHealthNotice != other.showHealthNotice) return false

            return true
        }

        override fun hashCode(): Int {
            // Each flag counts as 1 or 0 and is folded in as 31 * result + bit. For example, with
            // only fromSettings and showHealthNotice true, the steps give 1, 31, 961 and then
            // 29792.
            var result = if (fromSettings) 1 else 0
            result = 31 * result + (if (showOnlyLogin) 1 else 0)
            result = 31 * result + (if (fullQuestions) 1 else 0)
            result = 31 * result + (if (showHealthNotice) 1 else 0)
            return result
        }

        override fun toString(): String =
            "ActionSettingsFragmentToWelcomeScreen(fromSettings=$fromSettings, showOnlyLogin=$showOnlyLogin, " +
                "fullQuestions=$fullQuestions, showHealthNotice=$showHealthNotice)"
    }

    /**
     * Weight motivation screen NavDirections
     */
    class WeightMotivationAction(val motivationId: Int) : NavDirections {

        override fun getActionId() = R.id.action_settingsFragment_to_weightMotivation

        override fun getArguments(): Bundle =
            Bundle().apply {
                putInt("id", motivationId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WeightMotivationAction) return false

            if (motivationId != other.motivationId) return false

            return true
        }

        /**
         * The id alone serves as the hash, which agrees with equals comparing only motivationId.
         */
        override fun hashCode(): Int = motivationId

        override fun toString(): String = "ActionSettingsFragmentToWeightMotivation(id=$motivationId)"
    }
}
