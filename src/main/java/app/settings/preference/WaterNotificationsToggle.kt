/*
 * Acts on the fragment's notification scheduler according to the enabled flag. When true, it
 * schedules the weight-log notification. When false, it logs the current epoch milliseconds under
 * the notification_work tag and then runs the cancel action.
 */
package app.settings.preference

import com.brivirel.fasting.tracker.settings.PreferencesFragment
import e.b.a.a.notification.NotificationScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date

/**
 * Enable/disable notification about water intake.
 */
class WaterNotificationsToggle(private val fragment: PreferencesFragment, private val enabled: Boolean) {

    suspend fun execute() {
        with(fragment.notificationScheduler) {
            if (enabled) {
                scheduleWeightLogNotification()
            } else {
                Timber.tag("notification_work")
                        .i("Water notifications was disabled at ${Date().time}")
                // The cancel runs in NotificationScope.scope's context rather than the caller's,
                // and execute resumes only after that block returns.
                withContext(NotificationScope.scope) {
                    cancelWeightLogNotificationAction.invoke()
                }
            }
        }
    }
}
