package app.fasting.jobs.flow

import com.brivirel.fasting.tracker.jobs.common.NotificationType

class CancelWaterNotificationsAction(private val scheduler: NotificationScheduler) {
    suspend operator fun invoke() {
        // Cancels only the water reminders, one per reminder time with its index as the request
        // code, as ScheduleWaterNotificationAction sets them; other notification types stay scheduled.
        ScheduleWaterNotificationAction.waterReminderTimes.indices.forEach {
            scheduler.cancelNotification(NotificationType.NOTIFICATION_MESSAGE_WATER_REMINDER, it)
        }
    }
}
