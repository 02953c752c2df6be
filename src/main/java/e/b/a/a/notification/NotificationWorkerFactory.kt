/*
 * Lets WorkManager build the two notification workers with their dependencies passed to the
 * constructor. The factory holds the shared scheduler, poster, fasting manager, repositories and
 * plan loader, and createWorker picks a worker by matching the requested name against each worker
 * class's fully qualified Java name.
 */
package e.b.a.a.notification

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.di.factory.CurrentPlanLoader
import app.data.repository.PlanRepository
import app.data.repository.WindowRepository
import app.fasting.onboarding.FastingManager
import app.fasting.jobs.flow.NotificationScheduler
import app.fasting.notify.session.NotificationPoster
import com.brivirel.fasting.tracker.jobs.workers.NotificationRescheduleWorker
import com.brivirel.fasting.tracker.jobs.workers.NotificationWorker

class NotificationWorkerFactory(
    private val notificationScheduler: NotificationScheduler,
    private val notificationStore: NotificationPoster,
    private val fastingManager: FastingManager,
    private val planRepository: PlanRepository,
    private val currentPlanLoader: CurrentPlanLoader,
    private val windowRepository: WindowRepository,
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Returning null for any other name lets WorkManager fall back to its default way of
        // creating the worker.
        return when (workerClassName) {
            NotificationRescheduleWorker::class.java.name -> NotificationRescheduleWorker(
                appContext,
                notificationScheduler,
                fastingManager,
                planRepository,
                currentPlanLoader,
                windowRepository,
                workerParameters
            )

            // This worker takes only the poster and fasting manager, and unlike the reschedule
            // worker its parameters come second.
            NotificationWorker::class.java.name ->
                NotificationWorker(appContext, workerParameters, notificationStore, fastingManager)

            else -> null
        }
    }
}
