package app.fasting.jobs.flow

import com.brivirel.fasting.tracker.jobs.common.NotificationType

class CancelWaterNotificationsAction(private val scheduler: NotificationScheduler) {
    suspend operator fun invoke() {
        // Cancels only the water reminders, one per reminder time (request codes 0 to 2, as
        // ScheduleWaterNotificationAction sets them); other notification types stay scheduled.
        repeat(3) { scheduler.cancelNotification(NotificationType.NOTIFICATION_MESSAGE_WATER_REMINDER, it) }
    }
}
