/*
 * Schedules three daily water reminders, at 8:45, 13:45 and 18:45. One intent to
 * NotificationShowAlarmReceiver carries the water type, and each time gets its own PendingIntent
 * whose request code is its list index. CancelWaterNotificationsAction cancels them by those same
 * indices. The alarms are inexact, so the system may shift when they are delivered.
 */
package app.fasting.jobs.flow

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri

import com.brivirel.fasting.tracker.jobs.common.NotificationType
import com.brivirel.fasting.tracker.jobs.receivers.NotificationShowAlarmReceiver

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class ScheduleWaterNotificationAction(private val scheduler: NotificationScheduler) {
    companion object {
        /** One alarm each, with its index as the request code. */
        val waterReminderTimes = listOf(LocalTime.of(8, 45), LocalTime.of(13, 45), LocalTime.of(18, 45))
    }

    suspend operator fun invoke() {
        val waterReminderAlarmIntent = Intent(scheduler.context, NotificationShowAlarmReceiver::class.java)
                .apply {
                    action = "com.brivirel.fasting.tracker.jobs.action_receive_notification"
                    data = Uri.parse(NotificationType.NOTIFICATION_MESSAGE_WATER_REMINDER.id)
                    putExtra("NOTIFICATION_MESSAGE_TYPE", NotificationType.NOTIFICATION_MESSAGE_WATER_REMINDER.id)
                }

        waterReminderTimes.forEachIndexed { index, time ->
            val waterReminderAlarmPendingIntent = PendingIntent.getBroadcast(scheduler.context, index, waterReminderAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val reminderNotificationTimestamp = DateTimeUtils.toSqlTimestamp(LocalDateTime.of(LocalDate.now(), time)).time

            scheduler.alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    reminderNotificationTimestamp,
                    AlarmManager.INTERVAL_DAY,
                    waterReminderAlarmPendingIntent
            )
        }
    }
}
