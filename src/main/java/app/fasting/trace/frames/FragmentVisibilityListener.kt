/*
 * Ties frame tracing to swipe state. When swiping ends, it creates the tracer in the shared ref if
 * none exists and starts it on the fragment's activity. When swiping begins, it stops that tracer.
 * The ref lets the same tracer be reused across calls.
 */
package app.fasting.trace.frames

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.swipe.SwipeStateListener
import com.brivirel.fasting.tracker.base.BaseFragment
import kotlin.jvm.internal.Ref

class FragmentVisibilityListener(
    private val fragment: BaseFragment<*>,
    private val tracerRef: Ref.ObjectRef<FragmentFrameRateTracer>,
    private val tracerTag: String
) : SwipeStateListener {
    override fun onSwipeStateChanged(isSwiping: Boolean) {
        if (!isSwiping) {
            if (tracerRef.element == null) {
                tracerRef.element =
                    FragmentFrameRateTracer(fragment.lifecycleScope, tracerTag)
            }
            // The fragment's context must be an Activity; any other context makes this cast throw.
            tracerRef.element?.start(fragment.context as Activity)
        } else {
            tracerRef.element?.stop()
        }
    }
}
