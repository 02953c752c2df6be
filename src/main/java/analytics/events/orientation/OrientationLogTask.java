/*
 * Timer task that logs an OrientationUsedEvent built from the tracker's lastOrientation as read
 * when the task runs, not when it was posted.
 */
package analytics.events.orientation;

import com.brivirel.android.BrivirelSdk;

public final class OrientationLogTask implements Runnable {
    public final OrientationTracker tracker;

    public OrientationLogTask(OrientationTracker orientationTracker) {
        this.tracker = orientationTracker;
    }

    @Override
    public final void run() {
        BrivirelSdk.logEvent(new OrientationUsedEvent(this.tracker.lastOrientation));
    }
}
