/*
 * A background job that refreshes all scheduled notifications, optionally after rebuilding the
 * fasting timeline and completing the fasting history. doWork reads boolean flags from the input
 * data written by createRequest and runs on the IO dispatcher. Any thrown error becomes a failure
 * result. The steps run in a fixed order: rebuild the plan and switch phase, then wait for history
 * completion, then cancel and reschedule notifications, so the new schedule sees the updated data.
 */
package com.brivirel.fasting.tracker.jobs.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.di.factory.CurrentPlanLoader
import app.data.repository.PlanRepository
import app.data.repository.WindowRepository
import app.fasting.onboarding.FastingManager
import app.fasting.jobs.flow.NotificationScheduler
import com.brivirel.fasting.data.model.WindowCommand
import com.brivirel.fasting.data.model.WindowType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * WorkManager's default factory builds workers only from (Context, WorkerParameters), so creating
 * this class needs a custom WorkerFactory that supplies the extra dependencies.
 */
class NotificationRescheduleWorker constructor(
    context: Context,
    private val notificationScheduler: NotificationScheduler,
    private val fastingManager: FastingManager,
    private val planRepository: PlanRepository,
    private val currentPlanLoader: CurrentPlanLoader,
    private val windowRepository: WindowRepository,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val completeHistory = inputData.getBoolean(EXTRA_COMPLETE_HISTORY, false)
                val rebuildTimeline = inputData.getBoolean(EXTRA_REBUILD_TIMELINE, false)
                val deleteWindows = inputData.getBoolean(EXTRA_DELETE_WINDOWS, false)
                Timber.tag("notification_work").i("NotificationRescheduleWorker: doWork. Complete history = $completeHistory, rebuildTimeline = $rebuildTimeline, deleteWindows=$deleteWindows")

                if (rebuildTimeline) {
                    // The rebuild happens only when a current plan loads and newForLocale returns
                    // a non-null localized plan; otherwise this step is silently skipped.
                    currentPlanLoader.load()?.let { plan ->
                        plan.newForLocale()?.let { localizedPlan ->
                            planRepository.rebuild(plan.fastingSpec)
                            val windowItem = windowRepository.getCurrentWindow()
                            // Continue with the phase that follows the current window
                            val command =
                                if (windowItem?.windowType == WindowType.EATING) WindowCommand.StartFasting else WindowCommand.StartEating
                            planRepository.switchPlan(plan, localizedPlan, command)
                        }
                    }
                }
                // await suspends until the history job finishes, so notifications are scheduled
                // against the completed history; an exception from it lands in the catch below.
                if (completeHistory) fastingManager.completeFastingHistoryAsync().await()
                // Cancelling first means the set left afterwards comes only from
                // scheduleAllNotifications.
                notificationScheduler.cancelAllNotifications()
                notificationScheduler.scheduleAllNotifications()

                Result.success()
            } catch (e: Throwable) {
                Timber.tag("notification_work")
                    .i("NotificationRescheduleWorker: doWork with $e")
                Result.failure()
            }
        }
    }

    companion object {
        const val EXTRA_COMPLETE_HISTORY = "EXTRA_COMPLETE_HISTORY"
        private const val EXTRA_REBUILD_TIMELINE = "EXTRA_REBUILD_TIMELINE"
        private const val EXTRA_DELETE_WINDOWS = "EXTRA_DELETE_WINDOWS"
        /**
         * Builds a one-shot request whose input data carries the three flags under the keys doWork
         * reads; it sets no constraints or backoff.
         */
        fun createRequest(
            completeHistory: Boolean,
            rebuildTimeline: Boolean,
            deleteWindows: Boolean
        ): OneTimeWorkRequest {
            val data = Data.Builder()
                .putBoolean(EXTRA_COMPLETE_HISTORY, completeHistory)
                .putBoolean(EXTRA_REBUILD_TIMELINE, rebuildTimeline)
                .putBoolean(EXTRA_DELETE_WINDOWS, deleteWindows)
                .build()
            return OneTimeWorkRequest.Builder(NotificationRescheduleWorker::class.java)
                .setInputData(data)
                .build()
        }
    }
}
