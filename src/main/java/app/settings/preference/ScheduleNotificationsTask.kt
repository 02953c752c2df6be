package app.settings.preference

import com.brivirel.fasting.tracker.settings.PreferencesFragment

class ScheduleNotificationsTask(private val fragment: PreferencesFragment) {

    /**
     * Runs in the caller's coroutine context, with isForce false and a tag naming this screen.
     */
    suspend fun execute() {
        with(fragment.notificationScheduler) {
            scheduleNotifications(
                tag = "Preferences",
                isForce = false
            )
        }
    }
}
