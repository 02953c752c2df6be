/*
 * Cancels only the weight-log reminder through the single-argument cancelNotification call, unlike
 * the indexed water cancels.
 */
package app.fasting.jobs.flow

import com.brivirel.fasting.tracker.jobs.common.NotificationType

class CancelWeightLogNotificationAction(private val scheduler: NotificationScheduler) {
    suspend operator fun invoke() {
        scheduler.cancelNotification(NotificationType.NOTIFICATION_MESSAGE_WEIGHT_LOG_REMINDER)
    }
}
