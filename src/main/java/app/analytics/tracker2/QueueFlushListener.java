/*
 * An Rx callback that drains the owning QueuedTracker's pending events on each ready emission; the
 * emitted Boolean itself goes unused.
 */
package app.analytics.tracker2;

public final class QueueFlushListener implements io.reactivex.functions.Consumer {
  public final QueuedTracker owner;

  public QueueFlushListener(QueuedTracker owner) {
    this.owner = owner;
  }

  @Override public final void accept(Object firstParam) {
    QueuedTracker owner = this.owner;
    Boolean bool = (Boolean) firstParam;
    owner.flushPending();
  }
}
