/*
 * Handles the alarm broadcast that carries a notification type name. It turns the name into a
 * NotificationType and queues two chained WorkManager jobs: first NotificationWorker for that
 * type, then NotificationRescheduleWorker with completeHistory set to true and the other flags set
 * to false. Because of the chain, rescheduling starts only after the display job succeeds.
 */
package com.brivirel.fasting.tracker.jobs.receivers

import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import e.b.a.a.notification.NotificationScope
import e.b.a.a.worker.BaseWorker
import com.brivirel.fasting.tracker.jobs.common.NotificationType
import com.brivirel.fasting.tracker.jobs.workers.NotificationRescheduleWorker
import com.brivirel.fasting.tracker.jobs.workers.NotificationWorker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The alarm intent must carry this action for the receiver to act, and the extra key below must
 * hold the name of a NotificationType constant.
 */
const val ACTION_RECEIVE_NOTIFICATION = "com.brivirel.fasting.tracker.jobs.action_receive_notification"
const val NOTIFICATION_MESSAGE_TYPE = "NOTIFICATION_MESSAGE_TYPE"

class NotificationShowAlarmReceiver : BaseWorker() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION_RECEIVE_NOTIFICATION -> {
                val notificationMessageType = intent.getStringExtra(NOTIFICATION_MESSAGE_TYPE)
                Timber.tag("notification_work")
                    .d("Received broadcast for ACTION_RECEIVE_NOTIFICATION + $notificationMessageType")

                GlobalScope.launch(NotificationScope.scope) {
                    val notificationType =
                        NotificationType.valueOf(notificationMessageType ?: "")
                    val removedNotificationWorkerRequest: OneTimeWorkRequest =
                        NotificationWorker.createRequest(notificationType, false)
                    val rescheduleNotificationWorkerRequest: OneTimeWorkRequest =
                        NotificationRescheduleWorker.createRequest(true, false, false)

                    WorkManager.getInstance(context)
                        .beginWith(listOf(removedNotificationWorkerRequest))
                        .then(listOf(rescheduleNotificationWorkerRequest))
                        .enqueue()

                    Timber.tag("notification_work").d("run NotificationWorker")
                }
            }
        }
    }
}
