package app.property.store.sync;

import x.c.x.f;

public final class StatusCodeFilter implements f {
    public static final StatusCodeFilter INSTANCE;

    static {
        INSTANCE = new StatusCodeFilter();
    }

    public StatusCodeFilter() {
        super();
    }

    @Override
    public final boolean a(Object o) {
        // Passes only 202, SessionTracker.STATE_SESSION_END. A non-Integer value throws
        // ClassCastException.
        return ((Integer)o).intValue() == 202;
    }
}
