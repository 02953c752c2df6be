/*
 * Holds events back from storage until a database is ready. Callers push AppEvents into
 * eventSubject, and once readySubject first carries true, the pipeline switches to eventSubject.
 * Each event is then saved by EventStoreConsumer on one dedicated thread. initDatabase supplies
 * the DAO and raises the ready flag, and InstanceHolder gives a single shared instance.
 */
package analytics.events.storage;

import com.brivirel.android.event.db.AnalyticsDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.events.AppEvent;

import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.observable.ObservableTake;
import io.reactivex.internal.schedulers.ExecutorScheduler;

/**
 * EventStateManager
 * <p>
 * Synchronization class for defining the ready state of the database for saving events.
 */
public class EventStateManager {

    /**
     * Backed by a single-thread executor, so saves run one at a time in arrival order, off the
     * caller's thread.
     */
    public static final Scheduler scheduler;

    static {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Scheduler defaultScheduler = io.reactivex.schedulers.Schedulers.single();
        scheduler = new ExecutorScheduler(service, false);
    }

    public final io.reactivex.subjects.Subject<AppEvent> eventSubject;

    public EventStorage database;

    public final io.reactivex.subjects.Subject<Boolean> readySubject;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public EventStateManager(app.core.SdkConfig appConfig) {
        Boolean initialState = Boolean.FALSE;
        // Starts false; as a BehaviorSubject it replays its latest flag to each new subscriber.
        io.reactivex.subjects.BehaviorSubject<Boolean> ready = io.reactivex.subjects.BehaviorSubject.createDefault(initialState);
        readySubject = ready;
        // A PublishSubject keeps nothing, so events pushed before the database is ready are not
        // delivered to storage.
        eventSubject = io.reactivex.subjects.PublishSubject.create();

        // events are passed on only after the database has become ready once
        io.reactivex.Observable<Boolean> readyOnce = new ObservableTake<>(readySubject.filter(TruePredicate.TRUE_FILTER), 1L);
        // StateMapper ignores the true value and returns eventSubject, so after the first ready
        // signal only events flow downstream.
        StateMapper mapper = new StateMapper(eventSubject);
        int bufferSize = io.reactivex.Flowable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        io.reactivex.Observable events;
        if (readyOnce instanceof io.reactivex.internal.fuseable.ScalarCallable) {
            Object readyValue = ((io.reactivex.internal.fuseable.ScalarCallable) readyOnce).call();
            events = readyValue == null ? io.reactivex.internal.operators.observable.ObservableEmpty.INSTANCE : ObservableScalarXMap.scalarXMap(readyValue, mapper);
        } else {
            // Unbounded concurrency does no harm here because readyOnce emits at most one value.
            events = new io.reactivex.internal.operators.observable.ObservableFlatMap<>(readyOnce, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        final io.reactivex.functions.Consumer store = new EventStoreConsumer(this);
        events.observeOn(scheduler)
              .doOnNext(new io.reactivex.functions.Consumer() { // store events to the database once it is ready
                  @Override
                  public void accept(Object event) {
                      try {
                          store.accept(event);
                      } catch (Exception e) {
                          // this event is dropped; the pipeline stays alive for later events
                      }
                  }
              })
              .subscribe();
    }

    private void onDatabaseReady(AnalyticsDatabase db) {
        // The DAO is set before true is published, because the store consumer reads database as
        // soon as events flow.
        database = db.appEventDao();
        readySubject.onNext(true);
    }

    public void initDatabase(final AnalyticsDatabase db) {
        onDatabaseReady(db);
    }

    /**
     * Class initialization creates INSTANCE on first access to the holder.
     */
    public static class InstanceHolder {
        /**
         * Single shared instance, built with a null SdkConfig.
         */
        public static final EventStateManager INSTANCE = new EventStateManager(null);
    }
}
