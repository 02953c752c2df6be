/*
 * Starts SessionService from the tracker's context when eventLog runs it for state 101, and does
 * nothing if the weakly held context is unset or collected.
 */
package app.session.tracker2;

import android.content.Context;
import android.content.Intent;

import com.brivirel.android.sessiontracker.SessionService;

import kotlin.jvm.functions.Function0;

public final class StartSessionServiceAction implements Function0 {
    public final SessionTracker tracker;
    public StartSessionServiceAction(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        SessionTracker tracker = this.tracker;
        Context t = tracker.contextRef.get();
        if (t != null) {
            t.startService(new Intent(t, SessionService.class));
        }

        return null;
    }

}
