/*
 * Sends an invalid-config report as a WorkManager job. It reads the "violation" string from
 * inputData, waits for HoustonInstance to be initialized, then runs InvalidConfigRequest. Missing
 * input fails at once, and a missing instance is retried.
 */
package com.brivirel.android.houston.log.invalid

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.houston.HoustonInstance
import app.houston.reason.invalid.InvalidConfigRequest

internal class SendInvalidConfigWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Without a violation the work can never succeed, so it fails permanently instead of
        // retrying.
        val params = inputData.getString("violation") ?: run {
            timber.log.Timber.tag("Houston")
                .d("Can't send invalid config report. Provide violation")
            return Result.failure()
        }

        val houston = HoustonInstance.instance ?: run {
            // Try again when Houston library is initialized
            timber.log.Timber.tag("Houston")
                .d("Can't send invalid config report now. Houston hasn't been initialized yet")
            // This retry has no attempt limit; WorkManager reschedules it until Houston is
            // initialized.
            return Result.retry()
        }

        try {
            InvalidConfigRequest(
                applicationContext,
                houston.buildConfig,
                houston.analyticsDelegate,
                violation = params
            ).execute()
            timber.log.Timber.tag("Houston").d("Invalid config report has been sent")
            return Result.success()
        } catch (ignored: Exception) {
            timber.log.Timber.tag("Houston").d("Failed to send invalid config report")
            // runAttemptCount starts at 0, so exceptions on runs 0, 1 and 2 retry, and an
            // exception on the fourth run (count 3) fails the work.
            return if (runAttemptCount < 3) Result.retry()
            else Result.failure()
        }
    }
}
