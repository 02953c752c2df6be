/*
 * Logs which screen orientation is in use once it has stayed unchanged for 30 seconds, and only
 * while the session is active. The constructor reads an enable flag from the manifest meta-data,
 * creates the delayed log task, builds a deferred stream of configuration-change broadcasts and
 * subscribes OrientationStateConsumer to session states. That consumer and updateOrientation share
 * timer, lastOrientation and timeoutSubscription.
 */
package analytics.events.orientation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import app.session.tracker2.ReceiverObservableCallable;
import app.session.tracker2.SessionTracker;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableSkip;

/**
 * Class for currently used orientation tracking.
 * It uses 30 seconds timeout to ignore short rotation changes like 1-2 seconds.
 * Timer is calculated only while the session tracker reports an active state.
 */
public class OrientationTracker
{
    public final Context context;
    public Observable<Intent> configChanges;
    public DelayedTask timer;
    public io.reactivex.disposables.Disposable timeoutSubscription;

    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    public OrientationTracker(Context context)
    {
        this.context = context;

        // Defaults to enabled; a missing meta-data Bundle makes getBoolean throw, which is caught
        // and leaves tracking on.
        boolean enabled = true;
        try
        {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            enabled = bundle.getBoolean("com.brivirel.android.OrientationTracker", true);
        } catch (Error error)
        {
        } catch (Exception e)
        {
        }

        // When tracking is disabled, nothing is subscribed and timer and configChanges stay null.
        if (!enabled) return;

        timer = new DelayedTask(new OrientationLogTask(this));

        IntentFilter intFil = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        // Deferred, so the broadcast receiver source is created on each subscription rather than
        // here.
        configChanges = new io.reactivex.internal.operators.observable.ObservableDefer<>(new ReceiverObservableCallable(context, intFil));

        SessionTracker tracker = SessionTracker.getInstance();
        // startWith(101) puts a start state first. With the session already in state 101 that
        // state is kept and tracking begins at once; otherwise it is skipped and the next real
        // state decides.
        Observable states = SessionTracker.getInstance().stateEvents
               .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
               .startWith(101);
        // skip the first state unless the session is currently in state 101
        long skipCount = tracker.state == 101 ? 0L : 1L;
        (skipCount > 0L ? new ObservableSkip<>(states, skipCount) : states)
               .subscribe(new OrientationStateConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    public final void updateOrientation()
    {
        int appOrientation = context.getResources().getConfiguration().orientation;
        // A changed orientation restarts the 30-second delay; for example, landscape at 0 s then
        // portrait at 2 s logs only portrait, at 32 s.
        if (lastOrientation != appOrientation)
        {
            timer.handler.removeCallbacks(timer.task);
            timer.handler.postDelayed(timer.task, 30000);
            lastOrientation = appOrientation;
        }
    }
}
