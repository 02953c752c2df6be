package analytics.events.orientation;

import x.c.x.d;

/**
 * Starts or stops orientation tracking as session states arrive; any state other than 101, 200 or
 * 201 is ignored.
 */
public final class OrientationStateConsumer implements d {
    public final OrientationTracker tracker;

    public OrientationStateConsumer(OrientationTracker orientationTracker) {
        this.tracker = orientationTracker;
    }

    @Override
    public final void accept(Object obj) {
        OrientationTracker tracker = this.tracker;
        int state = (Integer) obj;
        // states 101 and 201 start tracking, state 200 stops it
        if (state != 101) {
            // Stopping drops both the configuration listener and any pending log task, so no event
            // fires after tracking ends.
            if (state == 200) {
                x.c.w.b subscription = tracker.timeoutSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                DelayedTask timer = tracker.timer;
                timer.handler.removeCallbacks(timer.task);
                return;
            }
            if (state != 201) {
                return;
            }
        }
        // Reads the current orientation first; a change from the last value reschedules the log
        // task.
        tracker.updateOrientation();

        // start timer for the current orientation
        DelayedTask timer = tracker.timer;
        // 30000 ms: an orientation is logged only after staying unchanged for 30 seconds.
        timer.handler.postDelayed(timer.task, 30000L);

        // observe configuration changes until tracking is stopped
        tracker.timeoutSubscription = tracker.configChanges
            .l(new ConfigurationChangeConsumer(tracker), x.c.y.b.a.e_4, x.c.y.b.a.c, x.c.y.b.a.d);
    }
}
