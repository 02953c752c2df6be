/*
 * Starts the notification session. It initializes the water, weight-log and challenge reminders
 * one after another, then collects the window flow and reschedules notifications for each non-null
 * window it emits.
 */
package app.fasting.notify.session

import com.brivirel.fasting.data.model.entity.WindowEntity
import e.b.a.a.notification.NotificationScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SessionStartJob(
    private val manager: NotificationSetup,
) {
    suspend operator fun invoke() {
        withContext(NotificationScope.scope) {
            WaterReminderInit(manager).initWaterReminders()
        }
        withContext(NotificationScope.scope) {
            WeightReminderInit(manager).initWeightLogReminder()
        }
        withContext(NotificationScope.scope) {
            ChallengesNotificationCoroutine(manager).initChallengesNotifications()
        }


        // collect suspends for as long as the flow runs, so invoke doesn't return until the flow
        // completes or the caller is cancelled.
        manager.windowRepository.windowFlow.collect(WindowCollector())

    }

    inner class WindowCollector: FlowCollector<WindowEntity?> {
        override suspend fun emit(value: WindowEntity?) {
            if(value!= null) {
                // Waits two seconds before rescheduling. Emissions are handled one at a time, so
                // later windows queue behind this delay.
                delay(2000)
                withContext(NotificationScope.scope) {
                    manager.notificationScheduler.scheduleNotifications("Window changes", false)
                }
            }
        }
    }
}
