/*
 * Reacts to the device-boot broadcast by asking the injected NotificationScheduler to schedule
 * notifications again with force set to true, on a coroutine; any other broadcast action is
 * ignored.
 */
package com.brivirel.fasting.tracker.jobs.receivers

import android.content.Context
import android.content.Intent
import app.fasting.jobs.flow.NotificationScheduler
import e.b.a.a.worker.BaseWorker
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationBootRescheduleAlarmReceiver : BaseWorker() {

    @Inject
    lateinit var notificationScheduler: NotificationScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                // The launch is fire-and-forget: onReceive returns at once, so the log below can
                // run before scheduling has finished.
                GlobalScope.launch {
                    notificationScheduler.scheduleNotifications(
                        "Boot receiver",
                        force = true
                    )
                }
                Timber.tag("notification_work")
                    .d("Received broadcast for ACTION_RESCHEDULE_NOTIFICATION")
            }
        }
    }
}
