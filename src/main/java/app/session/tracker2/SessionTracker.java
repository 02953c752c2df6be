/*
 * Tracks app session state from activity lifecycle callbacks and screen broadcasts, as one shared
 * instance from getInstance. Callbacks update counters and a weakly held map of live activities,
 * publish each event on activityEvents, and call transitionTo. transitionTo moves state among 101
 * (resumed), 200 (paused) and 202 (ended), records each accepted change to sessionRepository and
 * publishes it on stateEvents. The Handler routes delayed messages to handleMessage: 123 ends a
 * paused session after two seconds, and 223 drops the broadcast subscription five seconds after
 * the last activity is destroyed. intentSource, the two managers and sessionRepository are
 * assigned outside the constructor and must be set before callbacks arrive.
 */
package app.session.tracker2;

import kotlinx.coroutines.GlobalScope;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;

import app.delay.ServiceDelayer;
import app.session.stats.PutSessionEventCoroutine;
import app.session.stats.SessionTrackerStatsImpl;

import java.lang.ref.WeakReference;
import java.util.Date;

import io.reactivex.Observable;

public class SessionTracker implements Handler.Callback, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "SessionTracker";

    public io.reactivex.subjects.PublishSubject<Pair<Integer, Activity>> activityEvents;
    /**
     * Carries every value dispatchState publishes, including the transient 200 and 201 steps;
     * PropertyStore listens here for 202.
     */
    public io.reactivex.subjects.PublishSubject<Integer> stateEvents;

    public Handler handler;
    public WeakReference<Context> contextRef;
    public ServiceDelayer eventLog;
    /**
     * Starts at 202, so the first accepted resume opens a session.
     */
    public int state;
    public Observable<Intent> intentSource;
    /**
     * Subscription to intentSource, kept from the first created activity until message 223
     * disposes it.
     */
    public io.reactivex.disposables.Disposable subscription;
    public KeyguardManager keyguardManager;
    public PowerManager powerManager;
    /**
     * Activities between start and stop, and between resume and pause; both are clamped at zero
     * when a callback has no earlier match.
     */
    public int startedCount, resumedCount;
    public WeakReference<Activity> resumedActivity;
    /**
     * Set by onActivityStopped when the activity is being recreated for a configuration change,
     * and cleared by the next onActivityStarted.
     */
    public boolean changingConfig;
    /**
     * pendingResume turns true on entering 101 and false on entering 202; transitionTo needs it to
     * allow a pause and the return from 200 to 101.
     */
    public boolean pendingResume = false, pendingStop;
    public boolean inForeground;

    // Activities
    public org.apache.commons.collections4.map.ListOrderedMap<Integer, WeakReference<Activity>> activities;

    /**
     * Receives one record per accepted transition, so it must be set before the first
     * transitionTo.
     */
    public SessionTrackerStatsImpl sessionRepository;

    public static SessionTracker instance;

    public SessionTracker() {
        super();
        this.activityEvents = io.reactivex.subjects.PublishSubject.create();
        this.stateEvents = io.reactivex.subjects.PublishSubject.create();
        this.state = 202;
        this.pendingResume = false;
        this.eventLog = new ServiceDelayer();
        this.handler = new Handler(this);
        this.contextRef = new WeakReference<>(null);

        this.activities = new org.apache.commons.collections4.map.ListOrderedMap<>();
    }

    /**
     * The lock is taken only while instance is still null, and the second read inside it stops two
     * threads from each creating a tracker.
     */
    public static SessionTracker getInstance() {
        SessionTracker sessionTracker;
        SessionTracker tracker = instance;
        if (tracker == null) {
            synchronized (SessionTracker.class) {
                sessionTracker = instance;
                if (sessionTracker == null) {
                    sessionTracker = new SessionTracker();
                    instance = sessionTracker;
                }
            }
            tracker = sessionTracker;
        }
        return tracker;
    }

    /**
     * True only when the display is interactive and the keyguard is not restricting input.
     */
    public final boolean isScreenUnlockedAndOn() {
        boolean screenOn = powerManager.isInteractive();
        Log.isLoggable(TAG, 3);
        boolean unlocked = !keyguardManager.inKeyguardRestrictedInputMode();
        Log.isLoggable(TAG, 3);
        return screenOn && unlocked;
    }

    /**
     * The switch hands state 101 to eventLog to start SessionService and state 202 to stop it;
     * stateEvents receives the state in every case.
     */
    public final synchronized void dispatchState() {
        if (Log.isLoggable(TAG, 4)) {
            switch (state) {
                case STATE_RESUMED: {
                    eventLog.startDelayed(new StartSessionServiceAction(this));
                    break;
                }
                case STATE_SESSION_END: {
                    eventLog.stopService(new StopSessionServiceAction(this));
                    break;
                }
            }
        }
        stateEvents.onNext(state);
    }

    /**
     * Walks from the newest insertion backwards and returns the first activity whose weak
     * reference is still live, or null if none is.
     */
    public Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(activities.asList().get(i)).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public final void emitActivityEvent(Activity activity, int state) {
        if (Log.isLoggable(TAG, 4)) {
            String activityName = activity.getClass().getSimpleName();
        }
        // Skips building the Pair when nothing observes the events.
        if (activityEvents.hasObservers()) {
            activityEvents.onNext(new Pair<>(state, activity));
        }
    }

    /**
     * Synchronized so that the checks, the state change, pendingResume and the dispatch happen
     * together for each caller.
     */
    public final synchronized void transitionTo(int state) {


        // A repeated target is dropped, so each state is recorded and published once per entry.
        if (this.state == state) {
            return;
        }
        // A resume while the screen is off or locked is ignored; a later USER_PRESENT broadcast
        // retries it.
        if (state == STATE_RESUMED && !isScreenUnlockedAndOn()) {
            return;
        }
        if (state == 200 && !pendingResume) {
            return;
        }

        switch (this.state) {
            // Going straight from 101 to 202 first publishes 200, then falls through to record and
            // publish 202, so listeners see a pause before the end.
            case STATE_RESUMED: {
                if (this.state == 101 && state == 202) {
                    this.state = 200;
                    dispatchState();
                }
                break;
            }
            case STATE_ON_PAUSE: {
                // Returning to 101 within the two-second pause window cancels the pending end,
                // publishes 201 and restores 101 without recording or publishing 101. Example: at
                // 101 the screen turns off, giving 200; an unlock 1500 ms later gives 201 and then
                // state 101, and no 202 is sent.
                if (state == 101 && pendingResume) {
                    this.handler.removeMessages(123);
                    this.state = 201;
                    dispatchState();
                    this.state = 101;
                    return;
                }
                break;
            }
            case STATE_SESSION_END: {
                // Once the session has ended a pause is ignored, and only a new resume reopens it.
                if (state == STATE_ON_PAUSE) {
                    return;
                }
                break;
            }
        }

        this.state = state;
        SessionTrackerStatsImpl sessionTrackerStatsImpl = this.sessionRepository;
        // Date and state are copied into locals, so the coroutine stores this transition's values
        // even if state changes before it runs.
        Date date = new Date();
        int newState = this.state;
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, sessionTrackerStatsImpl.getCoroutineContext(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    new PutSessionEventCoroutine(sessionTrackerStatsImpl, date, newState).invoke();
                    return kotlin.Unit.INSTANCE;
                });
        int state2 = this.state;
        // Entering 101 sets pendingResume, entering 200 restarts the 2000 ms timer that later ends
        // the session through message 123, and entering 202 clears pendingResume.
        if (state2 != STATE_RESUMED) {
            if (state2 != STATE_ON_PAUSE) {
                if (state2 == STATE_SESSION_END) {
                    this.pendingResume = false;
                }
            } else {
                this.handler.removeMessages(123);
                this.handler.sendEmptyMessageDelayed(123, 2000);
            }
        } else {
            this.pendingResume = true;
        }

        dispatchState();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 123: {
                // Arrives 2000 ms after entering 200 unless a resume removed it first.
                transitionTo(202);
                break;
            }
            case 223: {
                Log.isLoggable(TAG, 3);
                // Arrives 5000 ms after the activity map empties; once the subscription is
                // disposed, the next onActivityCreated subscribes again.
                if (this.subscription != null) {
                    this.subscription.dispose();
                    this.subscription = null;
                    break;
                }

                break;
            }
        }
        return false;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Keyed by hashCode and held weakly, so the map does not keep a finished activity alive.
        activities.put(activity.hashCode(), new WeakReference(activity));
        // The first live activity cancels a pending teardown, and subscribes to intentSource only
        // if no subscription survived.
        if (activities.size() == 1) {
            handler.removeMessages(223);
            if (subscription == null) {
                Log.isLoggable(TAG, 3);
                subscription = intentSource.subscribe();
            }
        }
        emitActivityEvent(activity, STATE_ON_CREATE);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the first started activity marks the app as foreground, and not when it is a
        // recreation after a configuration change.
        if (startedCount == 1 && !changingConfig) {
            inForeground = true;
        }
        // The start event is published with code 101.
        emitActivityEvent(activity, STATE_RESUMED);
        changingConfig = false;
    }

    public void onActivityResumed(Activity activity) {
        resumedCount++;
        // Null when the activity's hashCode is not in the map; the transition to 101 is still
        // attempted.
        resumedActivity = activities.get((Integer) activity.hashCode());
        transitionTo(STATE_RESUMED);
        emitActivityEvent(activity, STATE_ON_RESUMED);
    }

    public void onActivityPaused(Activity activity) {
        resumedCount = resumedCount-1;
        if (resumedCount < 0) {
            resumedCount =0;
        }
        this.resumedActivity = null;
        emitActivityEvent(activity, STATE_ON_PAUSE);
    }

    public void onActivityStopped(Activity activity) {
        startedCount = startedCount-1;
        if (startedCount < 0) {
            startedCount = 0;
        }
        // A stop during a configuration change leaves the session open, so a stop followed by a
        // restart for a recreation does not end it.
        changingConfig = activity.isChangingConfigurations();
        if (startedCount == 0 && !changingConfig) {
            inForeground = false;
            transitionTo(STATE_SESSION_END);
        }
        emitActivityEvent(activity, STATE_ON_STOP);
    }

    public void onActivityDestroyed(Activity activity) {
        // When the map empties, teardown of the broadcast subscription is scheduled 5000 ms later;
        // a new onActivityCreated cancels it.
        activities.remove((Integer) activity.hashCode());
        if (activities.size() == 0) {
            handler.removeMessages(223);
            handler.sendEmptyMessageDelayed(223, 5000);
        }
        // The destroy event is published with code 202.
        emitActivityEvent(activity, STATE_SESSION_END);
    }

    // Codes shared by activity lifecycle events and session states
    public static final int STATE_ON_CREATE = 100;
    /**
     * Values overlap across roles: 200 is both the pause callback code and the paused state, and
     * 201 is both the stop code and the transient state sent when a pause is undone.
     */
    public static final int STATE_ON_STOP = 201;
    public static final int STATE_ON_RESUMED = 102;
    public static final int STATE_ON_PAUSE = 200;
    public static final int STATE_RESUMED = 101;
    public static final int STATE_SESSION_END = 202;
}
