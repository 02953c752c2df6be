/*
 * RxJava predicate that passes intents only while the tracker counts at least one started
 * activity; the intent itself is not inspected.
 */
package app.session.tracker2;

import android.content.Intent;

public final class ActiveSessionFilter implements io.reactivex.functions.Predicate {
    public final SessionTracker tracker;

    public ActiveSessionFilter(SessionTracker tracker) {
        this.tracker = tracker;
    }


    @Override
    public final boolean test(Object o) {
        Intent intent = (Intent) o;
        return tracker.startedCount > 0;
    }
}
