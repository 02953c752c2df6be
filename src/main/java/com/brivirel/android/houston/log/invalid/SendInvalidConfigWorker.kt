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
        // Retrying cannot supply missing input data, so the work fails at once.
        val params = inputData.getString("violation") ?: run {
            g0.a.a.b("Houston")
                .a("Can't send invalid config report. Provide violation")
            return Result.failure()
        }

        val houston = HoustonInstance.getInstance() ?: run {
            // Try again when Houston library is initialized
            g0.a.a.b("Houston")
                .a("Can't send invalid config report now. Houston hasn't been initialized yet")
            // This retry has no attempt limit, unlike the request-failure path below.
            return Result.retry()
        }

        try {
            InvalidConfigRequest(
                applicationContext,
                houston.buildConfig,
                houston.analyticsDelegate,
                violation = params
            ).execute()
            g0.a.a.b("Houston").a("Invalid config report has been sent")
            return Result.success()
        } catch (ignored: Exception) {
            g0.a.a.b("Houston").a("Failed to send invalid config report")
            // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and run 3 fails. Retries from
            // the uninitialized path also count toward this.
            return if (runAttemptCount < 3) Result.retry()
            else Result.failure()
        }
    }
}
