/*
 * Measures how smoothly one activity renders between start and stop, and reports the share of slow
 * and frozen frames to a Firebase Performance trace named by tag. Both calls launch coroutines in
 * the lifecycle scope and run their bodies under one mutex, so adding the activity and reading the
 * results never interleave. frameAggregator collects frame durations; stop groups them into the
 * three counters and turns them into percentages through FrameStats.
 */
package app.fasting.trace.frames

import android.app.Activity
import androidx.core.app.FrameMetricsAggregator
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class FragmentFrameRateTracer(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val tag: String
) : CoroutineScope by lifecycleScope {

    private var total = 0L
    private var slow = 0L
    private var frozen = 0L

    private val mutex = Mutex()

    private val frameAggregator = FrameMetricsAggregator()
    private val trace = FirebasePerformance.getInstance().newTrace(tag)

    fun start(activity: Activity) = launch {
        Timber.d(tag, "/tracer/start")
        mutex.withLock {
            frameAggregator.add(activity)
            trace.start()
        }
    }

    fun stop() = launch {
        Timber.d(tag, "/tracer/stop")
        mutex.withLock {
            // A null result from the aggregator ends the coroutine without touching the counters
            // or the trace.
            val data = frameAggregator.stop() ?: return@launch
            // The counters are reset so each stop reports only the frames collected for this run.
            total = 0L
            slow = 0L
            frozen = 0L
            // Index 0 is the total-duration histogram: each key is a frame time in milliseconds
            // and each value is the number of frames with that time.
            data[0].run {
                for (i in 0 until size()) {
                    val frameTime = keyAt(i)
                    val count = valueAt(i).toLong()
                    total += count
                    if (frameTime > 16) slow += count // Frame took longer than 16ms to render
                    // A 720 ms frame passes both tests, so it counts as slow and as frozen.
                    if (frameTime > 700) frozen += count // Frame took longer than .7s to render
                }
            }
            // Clears the collected data so a later start begins from an empty histogram.
            frameAggregator.reset()

            FrameStats(total, slow, frozen).let {
                trace.putMetric("slow_frames", it.slowFrames)
                trace.putMetric("frozen_frames", it.frozenFrames)
                trace.putAttribute("slow_frames", it.slowFrames.toString())
                trace.putAttribute("frozen_frames", it.frozenFrames.toString())
                trace.stop()
                Timber.d(tag, "\n/tracer/result : \n$it")
            }

        }
    }

}
