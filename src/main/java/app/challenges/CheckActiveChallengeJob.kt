/*
 * Looks up the active challenge on the database dispatcher and either finishes it automatically as
 * not done once its end time has passed, or stamps its update time.
 */
package app.challenges

import app.data.DbDispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

internal class CheckActiveChallengeJob(
    private val repository: ChallengesRepository
) {

    suspend fun checkActiveChallenge(): Unit = withContext(DbDispatchers.getDispatcher()) {
        // Nothing happens when no challenge is active.
        repository.challengesDao.getActiveChallenge()?.let {
            // Strict comparison: an end time exactly equal to now still counts as running.
            if (it.endTime < LocalDateTime.now()) {
                // end time has passed
                repository.finishCurrent(done = false, auto = true)
            } else {
                it.updateTimeMills = System.currentTimeMillis()
                repository.challengesDao.updateChallenge(it)
            }
        }

    }
}
