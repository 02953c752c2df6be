/*
 * Runs as a started service that the system restarts after killing it. When the user removes the
 * app's task, it drops the tracker's queued 123 messages, calls transitionTo(202) on the shared
 * SessionTracker, and stops itself.
 */
package com.brivirel.android.sessiontracker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.session.tracker2.SessionTracker;

public class SessionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        Log.isLoggable("SessionTracker", Log.DEBUG);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.isLoggable("SessionTracker", Log.DEBUG);

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        final SessionTracker sessionTracker = SessionTracker.getInstance();
        // Queued messages are removed first so none of them can run after the transition.
        sessionTracker.handler.removeMessages(123);
        sessionTracker.transitionTo(202);

        stopSelf();
    }
}
