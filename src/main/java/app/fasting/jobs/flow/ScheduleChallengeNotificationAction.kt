/*
 * Schedules a daily challenge reminder. It builds a broadcast intent to
 * NotificationShowAlarmReceiver tagged with the challenge type, wraps it in a PendingIntent, and
 * works out the next 20:40 local time. It then registers an exact repeating wake-up alarm at that
 * time. Running it again replaces the earlier alarm, because the same PendingIntent is reused.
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

class ScheduleChallengeNotificationAction(private val scheduler: NotificationScheduler) {
    suspend operator fun invoke() {
        val challengeReminderAlarmIntent = Intent(scheduler.context, NotificationShowAlarmReceiver::class.java)
                .apply {
                    action = "com.brivirel.fasting.tracker.jobs.action_receive_notification"
                    // Intent.filterEquals ignores extras, so this data URI is what keeps the
                    // intent distinct from other notification intents that also use request code
                    // 0.
                    data = Uri.parse(NotificationType.NOTIFICATION_MESSAGE_CHALLENGE_REMINDER.id)
                    putExtra("NOTIFICATION_MESSAGE_TYPE", NotificationType.NOTIFICATION_MESSAGE_CHALLENGE_REMINDER.id)
                }

        val challengeReminderAlarmPendingIntent = PendingIntent.getBroadcast(scheduler.context, 0, challengeReminderAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Next 20:40 (today or tomorrow), repeated daily
        val reminderNotificationTimestamp = DateTimeUtils.toSqlTimestamp(
                LocalDateTime.of(LocalDate.now(), LocalTime.of(20, 40))
                        .let { if (it.isAfter(LocalDateTime.now())) it else it.plusDays(1) }
        ).time

        // If 20:40 has already passed today, the first alarm fires tomorrow and then repeats daily.
        scheduler.alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                reminderNotificationTimestamp,
                AlarmManager.INTERVAL_DAY,
                challengeReminderAlarmPendingIntent
        )
    }
}
