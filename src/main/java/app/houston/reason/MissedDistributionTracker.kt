/*
 * Records a missed-distribution reason on a trace, then on send logs it and queues a background
 * job with the reason and elapsed seconds. Set trace and startNanos, call setReason, then send.
 * Send reads the reason back from the trace, so with no trace nothing is logged or queued.
 */
package app.houston.reason

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.logging.TraceHolder
import com.brivirel.android.houston.log.missed.SendMissedDistributionWorker

class MissedDistributionTracker(val context: Context) {
    var trace: TraceHolder? = null
    var startNanos: Long? = null

    /**
     * Stores the code as the trace's "reason" attribute; with no trace it is dropped.
     */
    fun setReason(reason: DistributionReason) {
        trace?.putAttribute("reason", reason.reason)
    }

    fun send() {
        val reason = trace?.getAttribute("reason")
        if (reason != null) {
            timber.log.Timber.tag("Houston").d("Missed distribution. Reason $reason")
            // The legacy reason is only logged, never queued.
            if (reason != LegacyLdTrackIdReason().reason) {
                val startNanos = startNanos
                // Without a start time the reason is logged but no job is queued.
                if (startNanos != null) {
                    // Elapsed time since tracking started, in seconds
                    val totalTimeSeconds = (System.nanoTime() - startNanos).toDouble() / 1000000000
                    // The payload is hand-built JSON, e.g. no_internet after 2,500,000,000 ns
                    // gives {"description":"no_internet","seconds":2.5}.
                    val workRequest = OneTimeWorkRequest.Builder(SendMissedDistributionWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .setInputData(
                            Data.Builder()
                                .putString(
                                    "reason",
                                    """{"description":"$reason","seconds":$totalTimeSeconds}"""
                                )
                                .build()
                        )
                        .build()
                    WorkManager.getInstance(context).enqueue(workRequest)
                }
            }
        }
        // Runs whether or not a reason was found, so every send ends the trace.
        trace?.stop()
        trace = null
    }
}
