package com.brivirel.fasting.tracker.base

import a0.a.a0_2
import a0.a.c0_2
import a0.a.g2.q_2
import a0.a.n0
import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import app.ui.util.SingleEventLiveData
import r.r.a
import z.b0.n.b.y0.m.p1.c
import z.t.f

abstract class BaseViewModel(
    application: Application,
    val dispatcher: a0_2 = n0.c
) : a(application), c0_2 {

    val context: Context = application.applicationContext

    /**
     * One job backs both scope and coroutineContext, so work started through either is tied to it.
     */
    val job = c.f()
    val scope = c.e(q_2.b.plus(job))

    /**
     * Coroutines run on the given dispatcher under the shared job.
     */
    override val coroutineContext: f
        get() = dispatcher.plus(job)

    val alertEvents = SingleEventLiveData<Alert>()

    override fun c() {
        c.q(job)
    }

    open class Alert(
        val type: Type,
        val listener: Listener
    ) {

        interface Listener {
            fun onConfirm()
            fun onDismiss()
        }

        /**
         * Keeps the enum constants and their names through code shrinking.
         */
        @Keep
        enum class Type {
            WINDOW_SWITCH,
            CANCEL_ALL,
            SWITCH_PLAN,
            WINDOW_START_END_EDIT,
            WINDOW_START_EARLIER_END_EDIT,
            DELETE_WINDOW
        }
    }
}
