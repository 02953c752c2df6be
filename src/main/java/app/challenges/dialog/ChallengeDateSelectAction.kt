/*
 * Handles a date picked on the long challenge calendar. A non-null date is logged by a coroutine
 * in the view model's scope. Null opens the give-up dialog, whose close action finishes the
 * challenge with false.
 */
package app.challenges.dialog

import androidx.lifecycle.viewModelScope
import app.challenge.ui.ChallengeHeaderLongTimeView
import app.fasting.onboarding.showGiveUpAttentionDialog
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

class ChallengeDateSelectAction(val calendar: ChallengeHeaderLongTimeView, val parent: ChallengeStateRenderer, state: ChallengeTypePair) : (LocalDate?) -> Boolean {

    override fun invoke(date: LocalDate?): Boolean {
        if (date !=  null) {
            parent.fragment.viewModel.run {
                viewModelScope.launch {
                    LogLongChallengeCoroutine(this@run, date = date).run()
                }
            }
        } else {
            // calendar.challenge must be set by now; the renderer sets it only when the remaining
            // time is non-negative.
            parent.fragment.showGiveUpAttentionDialog(calendar.challenge!!, CloseCalendarAction(this))
        }
        // Tells the caller whether a date was taken: true after a log was launched, false when the
        // dialog path ran.
        return date != null
    }
}
