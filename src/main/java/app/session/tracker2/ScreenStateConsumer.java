/*
 * Turns screen broadcasts into session transitions: screen off pauses the tracker unless the
 * screen still reads as unlocked and on, and a user unlock resumes it while any activity is
 * resumed.
 */
package app.session.tracker2;

import android.content.Intent;

public final class ScreenStateConsumer implements io.reactivex.functions.Consumer {
    public final SessionTracker tracker;
    public ScreenStateConsumer(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void accept(Object o) {
        SessionTracker tracker = this.tracker;
        Intent it = (Intent) o;
        String action = it.getAction();
        // transitionTo(200) is itself ignored unless a resume came before it.
        if ("android.intent.action.SCREEN_OFF".equals(action) && !tracker.isScreenUnlockedAndOn()) {
            tracker.transitionTo(200);
        } else if ("android.intent.action.USER_PRESENT".equals(action) && tracker.resumedCount > 0) {
            tracker.transitionTo(101);
        }
    }
}
