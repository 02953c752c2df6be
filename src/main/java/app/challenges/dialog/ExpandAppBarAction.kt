package app.challenges.dialog

import com.brivirel.fasting.tracker.challenges.ChallengesFragment as ChallengesScreen

/**
 * Collapses the screen's app bar with animation, whatever Int it receives.
 */
class ExpandAppBarAction(private val host: ChallengesScreen) : (Int) -> Unit {

    override fun invoke(input: Int) { host.viewBinding.run { appBarLayout.setExpanded(false, true) } }
}
