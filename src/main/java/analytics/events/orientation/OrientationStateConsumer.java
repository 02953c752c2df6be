/*
 * Reacts to session state integers for the orientation tracker. Start states refresh the
 * orientation, restart the 30-second log timer and subscribe to configuration-change broadcasts.
 * The stop state disposes that subscription and cancels any pending log.
 */
package analytics.events.orientation;

import io.reactivex.functions.Consumer;

public final class OrientationStateConsumer implements Consumer {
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
            // Stopping cancels a pending log, so an orientation held for under 30 seconds before
            // the session stops is not logged.
            if (state == 200) {
                io.reactivex.disposables.Disposable subscription = tracker.timeoutSubscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                DelayedTask timer = tracker.timer;
                timer.handler.removeCallbacks(timer.task);
                return;
            }
            // Any state other than 101, 200 or 201 is ignored.
            if (state != 201) {
                return;
            }
        }
        tracker.updateOrientation();

        // start timer for the current orientation
        DelayedTask timer = tracker.timer;
        // Removing first keeps a single pending log, and posting again restarts the 30 seconds
        // even when the orientation did not change.
        timer.handler.removeCallbacks(timer.task);
        timer.handler.postDelayed(timer.task, 30000L);

        // observe configuration changes until tracking is stopped
        tracker.timeoutSubscription = tracker.configChanges
            .subscribe(new ConfigurationChangeConsumer(tracker), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }
}
