/*
 * When run, observes the fragment's challenge sections and on each emission submits a mutable copy
 * to the adapter, attaches a tab mediator once, and scrolls to a challenge named in the fragment
 * arguments.
 */
package app.challenges.dialog

import app.challenges.observeFragmentLiveDataSafe
import com.brivirel.fasting.tracker.challenges.ChallengesFragment

class ChallengeSectionsBinder(private val fragment: ChallengesFragment) : Runnable {

    override fun run() {
        fragment.observeFragmentLiveDataSafe(fragment.viewModel.challenges) { sections ->
            fragment.adapter.submitList(sections.toMutableList())
            // The null check attaches the mediator only on the first emission, so its tab
            // configurator keeps the sections from that first list.
            if (fragment.tabsMediator == null) {
                // The mediator's last parameter keeps its default value
                fragment.tabsMediator = ChallengeTabsMediator(
                    fragment.viewBinding.tlSections,
                    fragment.viewBinding.rvChallenges,
                    ChallengeTabConfigurator(sections),
                    ExpandAppBarAction(fragment)
                ).apply { attach() }
            }
            // This runs on every emission, so the scroll repeats whenever the sections change.
            fragment.args.scrollToChallengeId?.let {
                ChallengesFragment.scrollToChallenge(fragment, it)
            }
        }
    }
}
