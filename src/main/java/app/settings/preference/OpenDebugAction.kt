/*
 * Navigates from the settings fragment to the debug activity through the fragment's nav
 * controller. It is typed as a (FastingPeriod) -> Unit function, so an instance can be passed
 * wherever that callback type is expected.
 */
package app.settings.preference

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.challenges.navigateSafe
import app.dashboard.bubble.FastingPeriod
import com.brivirel.fasting.tracker.settings.PreferencesFragment
import com.dailyburn.fasting.tracker.R

class OpenDebugAction(private val fragment: PreferencesFragment) : (FastingPeriod) -> Unit {

    override fun invoke(fastingPeriod: FastingPeriod) {
        with(fragment) {
            findNavController().navigateSafe(ActionOnlyNavDirections(R.id.action_settingsFragment_to_debugActivity))
        }
    }
}
