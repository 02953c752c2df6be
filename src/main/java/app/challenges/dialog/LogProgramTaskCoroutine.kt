/*
 * Logs one program task as done or not done, then reports a TaskDone analytics event. The
 * repository call returns the value used as the event's programId; when it is null, nothing is
 * logged or sent.
 */
package app.challenges.dialog

import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.TaskDone
import app.challenge.model.Challenge
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

class LogProgramTaskCoroutine(
    private val viewModel: ChallengesViewModel,
    private val challenge: Challenge,
    private val isCompleted: Boolean,
    private val index: Int,
) {
    suspend fun run() {
        val url = viewModel.programRepository.logProgram(challenge, isCompleted, index)
        if (url != null) {
            // day is the task index passed in, and source is always ChallengesScreen.
            val event = TaskDone(
                taskId = challenge.challengeId,
                day = index,
                programId = url,
                done = isCompleted,
                source = ChallengeEvent.ChallengeSource.ChallengesScreen,
            )
            // Logs the same event locally before BrivirelSdk sends it.
            Timber.tag("BrivirelAnalytics").d("%s, data: %s.", event.name, event.data.toString())
            BrivirelSdk.logEvent(event)
        }
    }

}
