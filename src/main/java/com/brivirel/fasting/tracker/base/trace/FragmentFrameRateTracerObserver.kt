package com.brivirel.fasting.tracker.base.trace

import android.app.Activity
import app.fasting.trace.frames.FragmentFrameRateTracer
import app.fasting.trace.frames.FragmentVisibilityListener
import com.brivirel.fasting.tracker.base.BaseFragment
import r.r.o
import r.r.s_2
import r.r.w_2
import r.r.y_2

class FragmentFrameRateTracerObserver(
    val fragment: BaseFragment,
    val fragmentRef: z.w.c.w_2<FragmentFrameRateTracer>,
    val tag: String,
    val listener: FragmentVisibilityListener,
) : w_2 {

    override fun d(source: y_2, event: s_2.a) {
        when (event) {
            s_2.a.ON_CREATE -> {
            }
            s_2.a.ON_START -> {
                // A fresh tracer is built on every start, so a stopped tracer is never restarted.
                fragmentRef.a = FragmentFrameRateTracer(o.b(fragment), tag)
                // Requires the fragment's context to be an Activity, or the cast throws.
                fragmentRef.a?.start(fragment.context as Activity)
                fragment.hiddenListeners.add(listener)
            }
            s_2.a.ON_RESUME -> {
            }
            s_2.a.ON_PAUSE -> {
            }
            s_2.a.ON_STOP -> {
                // Undoes the start steps: stop the tracer, clear the shared holder and unregister
                // the listener.
                fragmentRef.a?.stop()
                fragmentRef.a = null
                fragment.hiddenListeners.remove(listener)
            }
            s_2.a.ON_DESTROY -> {
                fragment.lifecycle.c(this)
            }
            s_2.a.ON_ANY -> {

            }
        }
    }
}
