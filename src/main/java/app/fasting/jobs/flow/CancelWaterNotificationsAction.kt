package app.fasting.jobs.flow

import com.brivirel.fasting.tracker.jobs.common.NotificationType

class CancelWaterNotificationsAction(private val scheduler: NotificationScheduler) {
    suspend operator fun invoke() {
        // Cancels only the water reminder; other notification types stay scheduled.
        scheduler.cancelNotification(NotificationType.NOTIFICATION_MESSAGE_WATER_REMINDER)
    }
}
