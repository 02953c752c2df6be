/*
 * Base fragment that reports attachment to analytics, sets up frame-rate tracing for each
 * fragment, and passes hidden-state changes to registered listeners. onCreate builds a tag and an
 * empty shared holder, then gives both, with a visibility listener, to a lifecycle observer that
 * fills the holder and adds the listener to hiddenListeners when the fragment starts.
 */
package com.brivirel.fasting.tracker.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.core.sos.Analytics
import app.swipe.SwipeStateListener
import app.fasting.trace.frames.CamelCaseBoundary
import app.fasting.trace.frames.FragmentFrameRateTracer
import app.fasting.trace.frames.FragmentVisibilityListener
import app.fasting.trace.frames.UnderscorePrefixer
import com.brivirel.fasting.tracker.base.trace.FragmentFrameRateTracerObserver
import java.util.Locale
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

abstract class BaseFragment<B : ViewBinding>(layoutId: Int) : Fragment(layoutId) {

    /**
     * The tracer observer fills this between start and stop; onDestroy clears it.
     */
    val hiddenListeners = mutableListOf<SwipeStateListener>()
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        Analytics.attach(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val simpleName = this.javaClass.simpleName
        // The tag is the simple class name rewritten by the boundary pattern, then lowercased with
        // the default locale.
        val tag = CamelCaseBoundary.PATTERN.replace(simpleName, UnderscorePrefixer)
            .lowercase(Locale.getDefault())
        // Starts empty; the listener and the observer share this holder, so a tracer created on
        // start is visible to both.
        val fragmentRef = Ref.ObjectRef<FragmentFrameRateTracer>()

        val resetListener = FragmentVisibilityListener(this, fragmentRef, tag)

        lifecycle.addObserver(
            FragmentFrameRateTracerObserver(
                this,
                fragmentRef,
                tag,
                resetListener
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        hiddenListeners.clear()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each listener registered at that moment gets the new flag; if none are registered,
        // nothing happens.
        hiddenListeners.forEach { it.onSwipeStateChanged(hidden) }
    }
}
