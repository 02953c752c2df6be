package analytics.events.storage;

import com.brivirel.android.event.db.AnalyticsDatabase;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import analytics.events.AppEvent;

import x.c.p;
import x.c.y.e.c.v_2;
import x.c.y.e.c.y_2;
import x.c.y.g.d;

/**
 * EventStateManager
 * <p>
 * Synchronization class for defining the ready state of the database for saving events.
 */
public class EventStateManager {

    /**
     * Single-thread scheduler, so events are written one at a time, in the order they arrive.
     */
    public static final p scheduler;

    static {
        ExecutorService service = Executors.newSingleThreadExecutor();
        p defaultScheduler = x.c.c0.a.a_4;
        scheduler = new d(service, false);
    }

    public final x.c.d0.c<AppEvent> eventSubject;

    public EventStorage database;

    public final x.c.d0.c<Boolean> readySubject;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public EventStateManager(Config appConfig) {
        // Ready starts false and turns true when onDatabaseReady runs.
        Boolean initialState = Boolean.FALSE;
        x.c.d0.a<Boolean> ready = new x.c.d0.a<>();
        AtomicReference value = ready.a_4;
        Objects.requireNonNull(initialState, "defaultValue is null");
        value.lazySet(initialState);
        readySubject = ready;
        eventSubject = new x.c.d0.b<>();

        // events are passed on only after the database has become ready once
        x.c.k<Boolean> readyOnce = new y_2<>(readySubject.g(TruePredicate.TRUE_FILTER), 1L);
        StateMapper mapper = new StateMapper(eventSubject);
        int bufferSize = x.c.f.a_4;
        // No limit on concurrent inner streams; because ready is taken once, there is only ever
        // one.
        x.c.y.b.b.a(Integer.MAX_VALUE, "maxConcurrency");
        x.c.y.b.b.a(bufferSize, "bufferSize");
        x.c.k events;
        if (readyOnce instanceof x.c.y.c.f) {
            Object readyValue = ((x.c.y.c.f) readyOnce).call();
            events = readyValue == null ? x.c.y.e.c.g.a : new v_2<>(readyValue, mapper);
        } else {
            events = new x.c.y.e.c.i<>(readyOnce, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        // Subscribed in the constructor, so this pipeline exists from the moment the manager is
        // built.
        events.i(scheduler)
              .f(new EventStoreConsumer(this)) // store events to the database once it is ready
              .k();
    }

    private void onDatabaseReady(AnalyticsDatabase db) {
        // The store must be set before ready turns true, because EventStoreConsumer reads it as
        // soon as events flow.
        database = db.appEventDao();
        readySubject.onNext(true);
    }

    /**
     * A second call replaces the store and emits true again, but the ready stream takes only the
     * first true.
     */
    public void initDatabase(final AnalyticsDatabase db) {
        onDatabaseReady(db);
    }

    public static class InstanceHolder {
        /**
         * Single shared instance, built with a null Config.
         */
        public static final EventStateManager INSTANCE = new EventStateManager(null);
    }
}
