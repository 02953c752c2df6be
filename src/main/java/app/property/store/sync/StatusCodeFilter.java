/*
 * RxJava predicate that passes only the value 202, the session-end state from SessionTracker. It
 * holds no state, so the single INSTANCE serves every caller.
 */
package app.property.store.sync;

import io.reactivex.functions.Predicate;

public final class StatusCodeFilter implements Predicate {
    public static final StatusCodeFilter INSTANCE;

    static {
        INSTANCE = new StatusCodeFilter();
    }

    public StatusCodeFilter() {
        super();
    }

    @Override
    public final boolean test(Object o) {
        return ((Integer)o).intValue() == 202;
    }
}
