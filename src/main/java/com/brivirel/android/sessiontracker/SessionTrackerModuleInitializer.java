/*
 * Wires the process-wide SessionTracker into the application under the tracker's own lock. It
 * stores a weak application reference, registers the tracker for activity lifecycle callbacks and
 * caches the keyguard and power services. It then subscribes to a stream of screen-off and
 * user-present broadcasts, filtered by ActiveSessionFilter and fed to ScreenStateConsumer. Last,
 * it builds the stats repository from the tracker's current state, after which pendingStop is set
 * and later calls do nothing.
 */
package com.brivirel.android.sessiontracker;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.brivirel.android.module.ModuleInitializer;

import app.config3.RemoteConfig;
import app.session.tracker2.ActiveSessionFilter;
import app.session.tracker2.ReceiverObservableCallable;
import app.session.tracker2.ScreenStateConsumer;
import app.session.tracker2.SessionTracker;
import app.session.stats.SessionTrackerStatsImpl;

import java.lang.ref.WeakReference;

import io.reactivex.internal.operators.observable.ObservableDefer;

public class SessionTrackerModuleInitializer implements ModuleInitializer {

    @Override
    public void initModule(Application application, RemoteConfig config) {
        final SessionTracker tracker = SessionTracker.getInstance();
        // Locking the tracker makes the pendingStop check and set atomic, so two concurrent calls
        // cannot both register callbacks and subscribe twice.
        synchronized (tracker) {
            // The setup below runs only once per tracker instance
            if (!tracker.pendingStop) {
                // A weak reference lets the tracker refer to the application without keeping it
                // reachable on its own.
                tracker.contextRef = new WeakReference<>(application);

                application.registerActivityLifecycleCallbacks(tracker);
                tracker.keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
                tracker.powerManager = (PowerManager) application.getSystemService(Context.POWER_SERVICE);

                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);

                final ReceiverObservableCallable callable = new ReceiverObservableCallable(application, intentFilter);
                // ObservableDefer calls the callable only at subscription, so the receiver source
                // is created by subscribe() below, and only intents that ActiveSessionFilter
                // accepts reach ScreenStateConsumer.
                tracker.intentSource = new ObservableDefer<>(callable)
                        .filter(new ActiveSessionFilter(tracker))
                        .doOnNext(new ScreenStateConsumer(tracker));
                tracker.subscription = tracker.intentSource.subscribe();
                tracker.pendingStop = true;
                tracker.sessionRepository = new SessionTrackerStatsImpl(
                        application.getApplicationContext(),
                        tracker.state);
            }
        }
    }
}
