/*
 * Base view model that exposes the application context, one cancellable job shared by two
 * coroutine scopes, and a one-shot alert event stream. The view model is itself a scope on the
 * given dispatcher, IO by default, while scope runs on the main thread; cancelling job in
 * onCleared stops work started in either.
 */
package com.brivirel.fasting.tracker.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel(
    application: Application,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AndroidViewModel(application), CoroutineScope {

    val context: Context = application.applicationContext

    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main.plus(job))

    override val coroutineContext: CoroutineContext
        get() = dispatcher.plus(job)

    /**
     * Each alert pairs a type with confirm and dismiss callbacks for the view to call.
     */
    val alertEvents = SingleEventLiveData<Alert>()

    override fun onCleared() {
        job.cancel()
    }

    open class Alert(
        val type: Type,
        val listener: Listener
    ) {

        interface Listener {
            fun onConfirm()
            fun onDismiss()
        }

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
