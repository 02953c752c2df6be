/*
 * Keeps a cached night-mode flag and calls HelpManager.updateHelp only when isNightMode() reports
 * a different value. It checks at three points: on each configuration change, on each start
 * command, and on each activity event that passes ActivityStateFilter. onCreate makes the event
 * subscription and onDestroy disposes it. Binding is not supported.
 */
package com.brivirel.android.web

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import app.session.isNightMode
import app.session.tracker2.SessionTracker
import app.web.WebStorage
import app.web.help.HelpManager
import io.reactivex.disposables.Disposable

class AppConfigurationListenerService : Service() {

    private var nightMode = false
    private lateinit var disposable: Disposable

    override fun onCreate() {
        super.onCreate()
        // Seeding from the current mode means the first later check only triggers an update if the
        // mode has actually flipped since creation.
        nightMode = isNightMode()
        WebStorage.log("configuration listener service started, night mode: $nightMode")

        // The subscription is assigned only here, so onDestroy depends on onCreate having run.
        // Stream errors go to RxJava's missing-error handler rather than being handled in this
        // service.
        disposable = SessionTracker.getInstance().activityEvents
                .filter(ActivityStateFilter)
                .subscribe(
                        { updateNightMode() },
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                        io.reactivex.internal.functions.Functions.emptyConsumer()
                )
    }

    override fun onDestroy() {
        // Disposing before super stops activity events from calling updateNightMode once the
        // service is being torn down.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        updateNightMode()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateNightMode()
    }

    private fun updateNightMode() {
        val newNightMode = isNightMode()
        // For example, with a cached false and the system now in night mode, this stores true,
        // logs and refreshes help. Repeated calls that see the same true value do nothing.
        if (nightMode != newNightMode) {
            nightMode = newNightMode
            WebStorage.log("night mode changed to $newNightMode")

            HelpManager.updateHelp()
        }
    }
}
