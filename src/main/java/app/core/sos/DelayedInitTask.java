/*
 * A Runnable that, when run, closes the activity held in the tracker's presenter field; that field
 * must be set before run is called.
 */
package app.core.sos;

public final class DelayedInitTask implements Runnable {
    public final SosTracker<?> tracker;

    public DelayedInitTask(SosTracker<?> tracker) {
        this.tracker = tracker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        tracker.presenter.close();
    }
}
