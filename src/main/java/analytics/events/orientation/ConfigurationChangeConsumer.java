package analytics.events.orientation;

import x.c.x.d;

/**
 * Re-reads orientation on every configuration broadcast, so a rotation restarts the 30-second
 * wait.
 */
public final class ConfigurationChangeConsumer implements d {
    public final OrientationTracker tracker;

    public ConfigurationChangeConsumer(OrientationTracker orientationTracker) {
        this.tracker = orientationTracker;
    }

    @Override
    public final void accept(Object obj) {
        this.tracker.updateOrientation();
    }
}
