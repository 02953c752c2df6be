/*
 * Lifecycle observer that runs a frame-rate tracer only while its fragment is started. On start it
 * creates a tracer in the fragment's lifecycle scope, stores it in the holder shared with the
 * visibility listener, starts it against the host activity and registers the listener for hidden
 * changes. On stop it stops and clears the tracer and unregisters the listener; on destroy it
 * removes itself.
 */
package com.brivirel.fasting.tracker.base.trace

import android.app.Activity
import app.fasting.trace.frames.FragmentFrameRateTracer
import app.fasting.trace.frames.FragmentVisibilityListener
import com.brivirel.fasting.tracker.base.BaseFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class FragmentFrameRateTracerObserver(
    val fragment: BaseFragment<*>,
    val fragmentRef: kotlin.jvm.internal.Ref.ObjectRef<FragmentFrameRateTracer>,
    val tag: String,
    val listener: FragmentVisibilityListener,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
            }
            Lifecycle.Event.ON_START -> {
                fragmentRef.element = FragmentFrameRateTracer(fragment.lifecycleScope, tag)
                fragmentRef.element?.start(fragment.context as Activity)
                // The listener is added on each start and removed on each stop, so each start and
                // stop pair adds it once.
                fragment.hiddenListeners.add(listener)
            }
            Lifecycle.Event.ON_RESUME -> {
            }
            Lifecycle.Event.ON_PAUSE -> {
            }
            Lifecycle.Event.ON_STOP -> {
                fragmentRef.element?.stop()
                fragmentRef.element = null
                fragment.hiddenListeners.remove(listener)
            }
            Lifecycle.Event.ON_DESTROY -> {
                fragment.lifecycle.removeObserver(this)
            }
            Lifecycle.Event.ON_ANY -> {

            }
        }
    }
}
