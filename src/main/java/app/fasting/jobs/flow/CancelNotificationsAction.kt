/*
 * Cancels the fast and eating-window notifications by passing each of seven notification types to
 * scheduler.cancelNotification in turn, after logging once under the notification_work tag.
 */
package app.fasting.jobs.flow

import com.brivirel.fasting.tracker.jobs.common.NotificationType
import timber.log.Timber

class CancelNotificationsAction(private val scheduler: NotificationScheduler) {
    suspend operator fun invoke() {
        Timber.tag("notification_work").i("Cancel notifications")
        // Water, weight-log and challenge reminders are not in this list, so this action leaves
        // them scheduled.
        val types = listOf(
                NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_START,
                NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_END,
                NotificationType.NOTIFICATION_MESSAGE_TYPE_FAST_HALF,
                NotificationType.NOTIFICATION_MESSAGE_TYPE_FIVE_HOURS_MANUAL,
                NotificationType.NOTIFICATION_MESSAGE_TYPE_TEN_HOURS_MANUAL,
                NotificationType.NOTIFICATION_MESSAGE_TYPE_EATING_OPENED,
                NotificationType.NOTIFICATION_MESSAGE_TYPE_EATING_CLOSED
        )
        types.forEach { type ->
            scheduler.cancelNotification(type)
        }
    }
}
