/*
 * Posts one reminder about the active challenge and does nothing when the repository returns none.
 * It picks a title and body string pair by how near the end the challenge is, then hands them to
 * NotificationPoster.showNotification under a fixed id.
 */
package app.fasting.notify.session

import com.dailyburn.fasting.tracker.R
import app.challenge.model.ChallengeDuration
import org.threeten.bp.LocalDate
import java.util.concurrent.TimeUnit

class ChallengeNotificationJob(  private val notifier:NotificationPoster,
                                 private val debug: Boolean,
) {
    suspend operator fun invoke() {
        val activeChallenge = notifier.challengesRepository.getActiveChallenge()
        if(activeChallenge != null) {

            val endTimeLocalDate = activeChallenge.findEntity()?.endTime?.toLocalDate()
            // A null end time leaves this null, so the last-day branch below can't match and the
            // generic text is used.
            val lastDayLocalDate = endTimeLocalDate?.minusDays(1)

            // The branches are checked in order, so the almost-over text wins whenever that check
            // and the last-day check are both true.
            val titleBodyResId = when {
                activeChallenge.getRemainingTime().isAlmostOver -> {
                    R.string.challenge_is_almost_over to R.string.challenge_is_almost_over_body

                }
                lastDayLocalDate == LocalDate.now() -> {
                    R.string.its_last_day_of_challenge to R.string.its_last_day_of_challenge_body
                }

                else -> R.string.hows_your_challenge_going to R.string.hows_your_challenge_going_body
            }
            val body = notifier.resources.getString(titleBodyResId.second)
            val title = notifier.resources.getString(titleBodyResId.first)
            val id = 1013

            notifier.showNotification(body, id, debug, title)

        }
    }
}

/**
 * Less than a day is left: getRemainingTime gives the rest in hours then, and -1 hours once over.
 */
private val ChallengeDuration.isAlmostOver: Boolean
    get() = unit == TimeUnit.HOURS && duration > 0
