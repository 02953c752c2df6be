/*
 * Sends a missed-distribution report as a WorkManager job. It takes the "reason" string from
 * inputData, requires an initialized HoustonInstance, and executes MissedDistributionRequest.
 * Missing input fails at once, a missing instance retries, and exceptions during sending retry a
 * limited number of times.
 */
package com.brivirel.android.houston.log.missed

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.houston.HoustonInstance
import app.houston.reason.missed.MissedDistributionRequest

internal class SendMissedDistributionWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing reason cannot be supplied by later runs, so the work fails permanently.
        val params = inputData.getString("reason") ?: run {
            timber.log.Timber.tag("Houston")
                .d("Can't send missed distribution report. Provide reason")
            return Result.failure()
        }

        val houston = HoustonInstance.instance ?: run {
            // Try again when Houston library is initialized
            timber.log.Timber.tag("Houston")
                .d("Can't send missed distribution report now. Houston hasn't been initialized yet")
            // This retry is not limited by runAttemptCount; it repeats until Houston is
            // initialized.
            return Result.retry()
        }

        try {
            MissedDistributionRequest(
                applicationContext,
                houston.buildConfig,
                houston.analyticsDelegate,
                reason = params
            ).execute()
            timber.log.Timber.tag("Houston").d("Missed distribution report has been sent")
            return Result.success()
        } catch (ignored: Exception) {
            timber.log.Timber.tag("Houston").d("Failed to send missed distribution report")
            // With runAttemptCount starting at 0, runs 0 to 2 retry after an exception and run 3
            // gives up with failure.
            return if (runAttemptCount < 3) Result.retry()
            else Result.failure()
        }
    }
}
