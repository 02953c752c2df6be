/*
 * Buffers events until the shared EventStateManager reports ready, then hands them to its event
 * subject in arrival order.
 */
package app.analytics.tracker2;

import analytics.events.AppEvent;
import analytics.events.storage.EventStateManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class QueuedTracker implements Tracker {
  public final EventStateManager stream;
  public final BlockingQueue<AppEvent> pending = new LinkedBlockingQueue<>();

  public QueuedTracker() {
    stream = EventStateManager.InstanceHolder.INSTANCE;
    // Only true emissions pass the filter, so events queued while not ready are delivered once
    // readiness turns true.
    stream.readySubject.filter(Boolean::booleanValue)
        .doOnNext(new QueueFlushListener(this))
        .subscribe();
  }

  @Override public void track(AppEvent event) {
    if (((io.reactivex.subjects.BehaviorSubject<Boolean>) stream.readySubject).getValue()) {
      // Flushing first keeps earlier queued events ahead of this one.
      flushPending();
      stream.eventSubject.onNext(event);
    } else {
      pending.add(event);
      // Readiness is checked again after queuing, in case it turned true between the first check
      // and the add, so the event is not left waiting.
      if (((io.reactivex.subjects.BehaviorSubject<Boolean>) stream.readySubject).getValue()) {
        flushPending();
      }
    }
  }

  @Override
  public void setProperty(String key, String value) {
  }

  public final void flushPending() {
    if (!pending.isEmpty()) {
      while (true) {
        AppEvent event = pending.poll();
        if (event == null) {
          break;
        } else {
          stream.eventSubject.onNext(event);
        }
      }
    }
  }
}
