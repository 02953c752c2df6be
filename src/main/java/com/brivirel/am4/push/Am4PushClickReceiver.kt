/*
 * Handles a tap on a push notification. A spot extra, if present, is activated first. The app is
 * then brought forward with the notification's extras. Afterwards NOTIFICATION_OPENED is broadcast
 * with the same extras.
 */
package com.brivirel.am4.push

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.AppContext
import app.session.tracker2.SessionTracker
import app.session.SessionManager
import timber.log.Timber

class Am4PushClickReceiver : BroadcastReceiver() {

    val application: Application
        get() = AppContext.app

    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras
        val spot = extras?.getString("spot", null)
        if (spot != null) {
            Timber.tag("AppMessages4G").d("Spot extracted from application launch options: spot=$spot")
            SessionManager.activateSpot(spot, emptyMap())
        }

        val currentActivity = SessionTracker.getInstance().currentActivity
        // The tracked current activity is relaunched if there is one. Otherwise the package's
        // launch intent is used, and !! throws if the package declares none.
        val launch = if (currentActivity != null) {
            Intent(application, currentActivity.javaClass)
        } else {
            application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        }
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target activity instead of
        // stacking a copy. NEW_TASK is required because startActivity is called on the application
        // context.
        launch.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        if (extras != null) {
            launch.putExtras(extras)
        }
        application.startActivity(launch)

        val pushIntent = Intent("com.brivirel.am4.NOTIFICATION_OPENED")
        if (extras != null) {
            pushIntent.putExtras(extras)
        }
        application.sendBroadcast(pushIntent)
    }
}
