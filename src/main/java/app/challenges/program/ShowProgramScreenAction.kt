/*
 * Confirmation action for the give-up dialog that DialogTypeHandler builds. It clears the
 * challenge on the request, then opens the challenge dialog with the handler's fragment and
 * program.
 */
package app.challenges.program

import app.analytics.events.challenge.ChallengeScreen
import app.challenges.dialog.ChallengeItem
import com.brivirel.fasting.tracker.challenges.program.ProgramFragment

/**
 * Shows program screen dialog
 */
internal class ShowProgramScreenAction(
    private val handler: DialogTypeHandler,
    private val dialogType: ChallengeItem.ActiveChallenge
) : () -> Unit {
    override fun invoke() {
        val fragment = handler.fragment
        val program = handler.host.program
        // This changes the shared request object itself, so any later reader of dialogType also
        // sees no challenge.
        dialogType.challenge = null
        ProgramFragment.showChallengeDialog(fragment, program, dialogType, true, true, true, ChallengeScreen.ProgramScreen)
    }
}
