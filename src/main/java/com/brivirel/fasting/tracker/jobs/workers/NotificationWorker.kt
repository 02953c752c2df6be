/*
 * Runs one scheduled reminder in the background. createRequest packs a notification type and a
 * debug flag into the work input, and doWork later reads the same two keys back. While the session
 * tracker reports the app in the foreground, doWork drops the reminder unless the debug flag is
 * set. Otherwise it routes the type to the matching NotificationPoster call: fast and
 * eating-window messages are plain strings from resources, while water, weight-log and challenge
 * reminders go to dedicated poster methods. Every path returns success except a thrown exception,
 * which is logged and turned into failure.
 */
package com.brivirel.fasting.tracker.jobs.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import app.fasting.onboarding.FastingManager
import app.fasting.notify.session.NotificationPoster
import app.session.tracker2.SessionTracker
import com.brivirel.fasting.data.model.FastingPlanType
import com.brivirel.fasting.tracker.jobs.common.NotificationType
import com.brivirel.fasting.tracker.jobs.common.NotificationType.*
import com.dailyburn.fasting.tracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The constructor needs a poster and a fasting manager besides the two standard worker arguments.
 * WorkManager can therefore only build this worker through a WorkerFactory that supplies them,
 * because the default factory expects just Context and WorkerParameters.
 */
class NotificationWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val notificationStore: NotificationPoster,
    private val fastingManager: FastingManager
) : CoroutineWorker(context, workerParams) {
    companion object {
        /**
         * These input keys are shared by createRequest and doWork. If one side is renamed alone,
         * doWork falls back to its defaults: no type and debug off.
         */
        private const val KEY_NOTIFICATION_MESSAGE_TYPE = "NOTIFICATION_MESSAGE_TYPE"
        private const val KEY_DEBUG_MODE = "DEBUG_MODE"

        /**
         * Only input data is set here, so any delay or constraints are left to whoever enqueues
         * the request.
         */
        fun createRequest(
            notificationType: NotificationType,
            debugMode: Boolean
        ): OneTimeWorkRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
            .setInputData(
                Data.Builder()
                    .putString(KEY_NOTIFICATION_MESSAGE_TYPE, notificationType.id)
                    .putBoolean(KEY_DEBUG_MODE, debugMode)
                    .build()
            )
            .build()
    }

    /**
     * The whole body runs on the IO dispatcher, and the value of withContext becomes the worker's
     * Result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            Timber.tag("notification_work").i("NotificationWorker: doWork with ${inputData.keyValueMap}")
            val debugMode = inputData.getBoolean(KEY_DEBUG_MODE, false)
            val entitlement = SessionTracker.getInstance()
            // While the session is active, only debug requests are shown
            if (entitlement.inForeground && !debugMode) {
                // Returning success rather than retry means a reminder suppressed in the
                // foreground is dropped, not rescheduled.
                return@withContext Result.success()
            }
            // A missing type becomes an empty string before the valueOf lookup. Any exception from
            // that lookup lands in the catch below and ends the work as failure.
            val messageTypeString = inputData.getString(KEY_NOTIFICATION_MESSAGE_TYPE) ?: ""
            val messageType = NotificationType.valueOf(messageTypeString)
            when (messageType) {
                NOTIFICATION_MESSAGE_TYPE_FAST_START -> {
                    // The fast-start message is skipped only for an OMAD plan. With no current
                    // plan the safe call yields null, which differs from OMAD, so the message is
                    // still shown.
                    if (fastingManager.currentPlan?.fastingPlanType != FastingPlanType.OMAD) {
                        notificationStore.showNotification(
                            notificationStore.resources.getString(R.string.pref_summary_notification_fast_starts),
                            debug = debugMode
                        )
                    }
                }

                NOTIFICATION_MESSAGE_TYPE_FAST_END -> {
                    notificationStore.showNotification(
                        notificationStore.resources.getString(R.string.pref_summary_notification_fast_ends),
                        debug = debugMode
                    )
                }

                NOTIFICATION_MESSAGE_TYPE_FAST_HALF -> {
                    notificationStore.showNotification(
                        notificationStore.resources.getString(R.string.pref_summary_notification_window_fast_half),
                        debug = debugMode
                    )
                }

                NOTIFICATION_MESSAGE_TYPE_FIVE_HOURS_MANUAL -> {
                    val message = notificationStore.resources.getString(R.string.pref_summary_notification_five)
                    notificationStore.showNotification(message, debug = debugMode)
                }

                NOTIFICATION_MESSAGE_TYPE_TEN_HOURS_MANUAL -> {
                    val message = notificationStore.resources.getString(R.string.pref_summary_notification_ten)
                    notificationStore.showNotification(message, debug = debugMode)
                }

                NOTIFICATION_MESSAGE_TYPE_EATING_OPENED -> {
                    notificationStore.showNotification(
                        notificationStore.resources.getString(R.string.pref_summary_notification_window_opened),
                        debug = debugMode
                    )
                }

                NOTIFICATION_MESSAGE_TYPE_EATING_CLOSED -> {
                    notificationStore.showNotification(
                        notificationStore.resources.getString(R.string.pref_summary_notification_window_closed),
                        debug = debugMode
                    )
                }

                NOTIFICATION_MESSAGE_WATER_REMINDER -> {
                    notificationStore.postWaterReminder(debugMode)
                }

                NOTIFICATION_MESSAGE_WEIGHT_LOG_REMINDER_FORCE -> {
                    // true forces the reminder past its Sunday check; the next branch passes false.
                    notificationStore.postWeightLogReminder(true, debugMode)
                }

                NOTIFICATION_MESSAGE_WEIGHT_LOG_REMINDER -> {
                    notificationStore.postWeightLogReminder(false, debugMode)
                }

                NOTIFICATION_MESSAGE_CHALLENGE_REMINDER -> {
                    notificationStore.postChallengeReminder(debugMode)
                }
                else -> {
                    // Do nothing
                }
            }
            // This is reached for every listed type and for the else branch, so an unlisted type
            // finishes as success without posting anything.
            Result.success()
        } catch (t: Throwable) {
            // Catching Throwable turns any error into failure, which WorkManager does not retry;
            // the error is logged only at debug level.
            Timber.tag("notification_work").d("NotificationWorker: doWork with $t")
            return@withContext Result.failure()
        }
    }
}
