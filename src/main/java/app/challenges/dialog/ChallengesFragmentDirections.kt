/*
 * Navigation directions from the challenges screen to the program screen. The factory wraps a
 * program id in an action that reports the navigation action id and returns a bundle carrying the
 * id under "programId".
 */
package app.challenges.dialog

import android.os.Bundle
import com.dailyburn.fasting.tracker.R

/**
 * The private constructor prevents instances, so callers go through the companion factory.
 */
class ChallengesFragmentDirections private constructor() {
  data class ActionChallengesFragmentToProgramFragment(
    val programId: String
  ) : androidx.navigation.NavDirections {
    override fun getActionId(): Int {
      return R.id.action_challengesFragment_to_programFragment
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("programId", this.programId)
      return result
    }
  }

  companion object {
    fun actionChallengesFragmentToProgramFragment(programId: String): androidx.navigation.NavDirections =
      ActionChallengesFragmentToProgramFragment(programId)
  }
}
