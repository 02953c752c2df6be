/*
 * A broadcast receiver that, for any intent it receives, only writes one debug log line.
 */
package com.brivirel.fasting.tracker.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import timber.log.Timber

class Am4AppOpenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("Application opened from AM4")
    }
}
