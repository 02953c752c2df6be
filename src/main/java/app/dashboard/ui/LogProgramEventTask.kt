/*
 * Records a program task as done or undone for one day through the repository and, only when that
 * call returns an id, reports a TaskDone event with the dashboard as its source.
 */
package app.dashboard.ui

import app.analytics.events.challenge.ChallengeEvent
import app.analytics.events.challenge.TaskDone
import app.challenge.model.Challenge
import com.brivirel.android.BrivirelSdk
import timber.log.Timber

class LogProgramEventTask(
    private val viewModel: DashboardViewModel,
    private val program: Challenge,
    private val enabled: Boolean,
    private val periodId: Int,
) {
    suspend fun run() {
        // A null result skips both the debug log and the event.
        viewModel.programRepository.logProgram(
            challenge = program,
            insert = enabled,
            day = periodId,
        )?.let { id ->
            val event = TaskDone(
                program.challengeId, periodId, id, enabled, ChallengeEvent.ChallengeSource.Dashboard
            )
            Timber.tag("SdkAnalytics").d(
                "%s, data: %s.", event.name, event.data.toString()
            )
            BrivirelSdk.logEvent(event)
        }
    }
}
