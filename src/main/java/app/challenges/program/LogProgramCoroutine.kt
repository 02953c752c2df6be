/*
 * Records a checked or unchecked program task through the repository, then logs and sends a
 * TaskDone analytics event built from the repository's result.
 */
package app.challenges.program

import analytics.events.AppEvent
import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.TaskDone
import app.challenge.model.Challenge
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

suspend fun ProgramViewModel.logProgram(challenge: Challenge, checked: Boolean, day: Int) {
    // When the repository returns null, no event is built, logged or sent.
    programRepository.logProgram(challenge, checked, day)?.let {
        val event: AppEvent = TaskDone(challenge.challengeId, day, it, checked, ChallengeEvent.ChallengeSource.ProgramScreen)
        Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
        BrivirelSdk.logEvent(event)
    }
}
