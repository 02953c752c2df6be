/*
 * Maps a clicked position to its challenge and reports it to the adapter's callback as not from a
 * push, on the Top10 screen.
 */
package app.challenges.list

import app.analytics.events.challenge.ChallengeScreen

internal class TopChallengeClickHandler(private val adapter: TopChallengeAdapter) : (Int) -> Unit {

    override fun invoke(position: Int) {
        adapter._challengeClicked(adapter.currentList[position].challenge, false, ChallengeScreen.Top10)
    }
}
