/*
 * Builds the navigation action from Learn to the fasting timeline, packing the period name and a
 * save flag into the argument bundle under fixed keys.
 */
package e.b.a.a.learn

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dailyburn.fasting.tracker.R

class LearnNavigationArgs private constructor() {

    data class ActionLearnFragmentToFastingTimelineFragment(
        val fastingPeriod: String,
        val saveFeastingPeriod: Boolean = false
    ) : NavDirections {

        /**
         * Callers that pass only a period get false for the save flag.
         */
        override fun getArguments() =
            Bundle().apply {
                putString(KEY_FASTING_PERIOD, fastingPeriod)
                putBoolean(KEY_SAVE_FASTING_PERIOD, saveFeastingPeriod)
            }

        override fun getActionId() =
            R.id.action_learnFragment_to_fastingTimelineFragment
    }

    companion object {
        private const val KEY_FASTING_PERIOD = "fastingPeriod"
        /**
         * The destination must read the flag with this exact string.
         */
        private const val KEY_SAVE_FASTING_PERIOD = "saveFeastingPeriod"
    }
}
