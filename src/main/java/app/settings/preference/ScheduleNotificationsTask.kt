package app.settings.preference

import com.brivirel.fasting.tracker.settings.PreferencesFragment

class ScheduleNotificationsTask(private val fragment: PreferencesFragment) {

    /**
     * Runs in the caller's coroutine context, with force false and a reason naming this screen.
     */
    suspend fun execute() {
        with(fragment.notificationScheduler) {
            scheduleNotifications(
                reason = "Preferences",
                force = false
            )
        }
    }
}
