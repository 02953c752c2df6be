/*
 * Rx consumer that ignores the received item and makes the tracker re-read the current orientation
 * on each configuration change.
 */
package analytics.events.orientation;

import io.reactivex.functions.Consumer;

public final class ConfigurationChangeConsumer implements Consumer {
    public final OrientationTracker tracker;

    public ConfigurationChangeConsumer(OrientationTracker orientationTracker) {
        this.tracker = orientationTracker;
    }

    @Override
    public final void accept(Object obj) {
        this.tracker.updateOrientation();
    }
}
