/*
 * Holds the preference store, notification scheduler and window repository used by the
 * notification setup code, and switches water reminders on or off. The water actions run in
 * NotificationScope.scope through withContext, so the caller suspends until scheduling or
 * cancelling finishes.
 */
package app.fasting.notify.session

import app.data.preferences.PreferenceStore
import app.data.repository.WindowRepository
import app.fasting.jobs.flow.CancelWaterNotificationsAction
import app.fasting.jobs.flow.NotificationScheduler
import app.fasting.jobs.flow.ScheduleWaterNotificationAction
import e.b.a.a.notification.NotificationScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date

class NotificationSetup(
    val dataStore: PreferenceStore,
    val notificationScheduler: NotificationScheduler,
    val windowRepository: WindowRepository
    ) {

    /**
     * Runs the session's notification start (SessionStartJob); suspends while it follows the
     * window changes.
     */
    suspend fun rescheduleAll() = SessionStartJob(this)()

    suspend fun enableWaterNotifications() {
        // Logs the enable time in epoch milliseconds.
        Timber.tag("notification_work").i("Water notifications was enabled at ${Date().time}")
        withContext(NotificationScope.scope) {
            ScheduleWaterNotificationAction(notificationScheduler)()
        }
    }

    suspend fun disableWaterNotifications() {
        withContext(NotificationScope.scope) {
            CancelWaterNotificationsAction(notificationScheduler)()
        }
    }
}
