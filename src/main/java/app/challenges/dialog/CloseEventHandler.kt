/*
 * Handles the choice made in a fail dialog: it runs the side effect tied to that choice, logs one
 * ChallengeFailed event and dismisses the dialog. Open-challenges calls the optional callback,
 * restart passes the challenge to onEvent, and close does neither. Each choice maps to the
 * ChallengeAction sent with the event.
 */
package app.challenges.dialog

import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.ChallengeFailed
import app.challenge.model.Challenge
import app.challenge.ui.FailDialogView
import com.brivirel.android.BrivirelSdk

class CloseEventHandler(
    private val dialog: androidx.appcompat.app.AlertDialog,
    failView: FailDialogView,
    private val challenge: Challenge,
    private val callbackAction: (() -> Unit)?,
    private val onEvent: (Challenge) -> Unit,
    private val source: ChallengeEvent.ChallengeSource,
) :
    Function1<FailDialogView.FailAction, Unit> {

    override fun invoke(failAction: FailDialogView.FailAction) {
        val action = when (failAction) {
            // callbackAction may be null, in which case OPEN_CHALLENGES only logs.
            FailDialogView.FailAction.OPEN_CHALLENGES -> {
                callbackAction?.invoke()
                ChallengeEvent.ChallengeAction.ChooseNew
            }

            FailDialogView.FailAction.RESTART -> {
                onEvent(challenge)
                ChallengeEvent.ChallengeAction.Restart
            }

            FailDialogView.FailAction.CLOSE -> ChallengeEvent.ChallengeAction.Close
        }
        // The reason is UserIgnored when the challenge's entity is flagged auto. It is UserAborted
        // when the flag is false or findEntity returns null.
        val event = ChallengeFailed(
            ChallengeEvent.ChallengeType.forFlag(challenge.duration.oneTime),
            source,
            challenge,
            if (challenge.findEntity()?.auto == true) ChallengeEvent.ChallengeReason.UserIgnored else ChallengeEvent.ChallengeReason.UserAborted,
            action
        )
        timber.log.Timber.tag("BrivirelAnalytics")
            .d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
        // For every action, dismissal comes last, after the side effect and the log.
        dialog.dismiss()
    }
}
