/*
 * Dialog button handler for giving up a challenge. It runs the callback, cancels the dialog it was
 * clicked in, then logs a ChallengeAborted event with the GiveUp reason. The button index is
 * ignored, so the handling is the same on any button.
 */
package app.challenges.dialog

import android.content.DialogInterface
import app.analytics.events.challenge.ChallengeAborted
import app.analytics.events.challenge.ChallengeEvent
import app.challenge.model.Challenge
import com.brivirel.android.BrivirelSdk

class GiveUpClickListener(val callback: (() -> Unit), val challenge: Challenge) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        callback.invoke()
        // Cancel runs any cancel listener on the dialog and also dismisses it.
        dialogInterface.cancel()
        val event = ChallengeAborted(
            ChallengeEvent.ChallengeType.forFlag(challenge.duration.oneTime),
            challenge,
            ChallengeEvent.ChallengeReason.GiveUp
        )
        timber.log.Timber.tag("BrivirelAnalytics")
            .d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
