/*
 * Builds the navigation action from the welcome screen to the first-time plan picker and carries a
 * source string in its argument bundle.
 */
package app.start.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dailyburn.fasting.tracker.R

/**
 * The private constructor means no instance is ever made, and callers use the companion factory
 * instead.
 */
class WelcomeFragmentDirections private constructor() {
    data class ActionFirstTimePlanPicker(val source: String) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key "source" has to match the argument name the destination reads.
            result.putString("source", this.source)
            return result
        }

        override fun getActionId(): Int = R.id.action_first_time_plan_picker
    }

    companion object {
        fun actionFirstTimePlanPicker(source: String): NavDirections = ActionFirstTimePlanPicker(source)
    }
}
