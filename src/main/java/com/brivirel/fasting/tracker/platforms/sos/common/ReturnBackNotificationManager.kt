/*
 * Lifecycle observer that, from ON_CREATE until ON_DESTROY, runs a ReturnBackSubscribeJob for each
 * session state event from SessionTracker. It passes itself to the job, which gives the job its
 * store, context, notification manager, deep link provider and the mutable subsScreenId and
 * currentSpot. The subscription exists only after subscribe has run.
 */
package com.brivirel.fasting.tracker.platforms.sos.common

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.data.preferences.PreferenceStore
import app.deeplink.DeepLinkProvider
import app.notify.returnback.ReturnBackSubscribeJob
import app.session.tracker2.SessionTracker
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ReturnBackNotificationManager(
    val dataStore: PreferenceStore,
    val context: Context,
    val notificationManager: NotificationManager,
    val deepLinkProvider: DeepLinkProvider
) : LifecycleObserver {

    private var lifecycleOwner: LifecycleOwner? = null
    private var disposable: Disposable? = null
    var subsScreenId: SubsScreenId? = null
    var currentSpot: String? = null

    /**
     * Suspends until the store emits once, and only that first value is checked.
     */
    suspend fun notificationWasThrown(spot: String): Boolean {
        // True when spot is among the values stored under spotNotificationThrown.
        return dataStore.get(dataStore.keys.spotNotificationThrown).first().contains(spot)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribe(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        disposable = SessionTracker.getInstance().stateEvents.subscribe { state ->
            GlobalScope.launch {
                ReturnBackSubscribeJob(this@ReturnBackNotificationManager, state)()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unSubscribe() {
        // Only the event subscription is disposed, and coroutines already launched keep running.
        disposable?.dispose()
    }
}
