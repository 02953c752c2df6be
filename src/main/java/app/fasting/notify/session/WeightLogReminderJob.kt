/*
 * Posts the weight-log reminder when forced, or on Sundays when no weight was logged in the past
 * seven days.
 */
package app.fasting.notify.session

import com.dailyburn.fasting.tracker.R
import app.date.range.DateHelper
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

class WeightLogReminderJob(
    private val notifier: NotificationPoster,
    private val force: Boolean,
    private val debug: Boolean,

    ) {

    suspend operator fun invoke() {
        val latestWeightLog = notifier.weightRepository.getLatestWeightLog()
        val isSunday = LocalDate.now().dayOfWeek == DayOfWeek.SUNDAY
        // A log exactly seven days old still counts as recent. With no log at all, the reminder is
        // due every Sunday.
        val weekLoggedRecently =
            latestWeightLog != null && latestWeightLog.timeMeasure >= DateHelper.nowDateTime()
                .minusDays(7)

        if (force || (isSunday && !weekLoggedRecently)) {
            val id = 1012
            notifier.showNotification(notifier.resources.getString(R.string.weight_log_reminder_body),
                id, debug,
                notifier.resources.getString(R.string.weight_log_reminder_title))
        }
    }
}
