/*
 * Routes an active-challenge request from the program screen. With no challenge, it opens the
 * challenge dialog at once. Otherwise it first shows the give-up attention dialog, and that
 * dialog's ShowProgramScreenAction clears the challenge and then opens the same challenge dialog.
 */
package app.challenges.program

import app.analytics.events.challenge.ChallengeScreen
import app.challenges.dialog.ChallengeItem
import app.challenge.model.Challenge
import app.fasting.onboarding.ChallengeUi
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment

/**
 * Handles dialog type request
 */
internal class DialogTypeHandler(
    val host: ProgramUiState,
    val fragment: ProgramFragment
) : (ChallengeItem.ActiveChallenge) -> Unit {
    override fun invoke(dialogType: ChallengeItem.ActiveChallenge) {
        if (!dialogType.hasChallenge()) {
            ProgramFragment.showChallengeDialog(fragment, host.program, dialogType, true, true, true, ChallengeScreen.ProgramScreen)
        } else {
            val challenge: Challenge = dialogType.challenge!!
            ChallengeUi.showGiveUpAttentionDialog(fragment, challenge, ShowProgramScreenAction(this, dialogType))
        }
    }
}
