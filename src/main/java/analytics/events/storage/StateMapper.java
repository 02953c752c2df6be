package analytics.events.storage;

import x.c.k;
import x.c.x.e_2;

/**
 * Maps any input to the same stored stream, ignoring its argument.
 */
public final class StateMapper implements e_2 {
    public final k observable;

    public StateMapper(k observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object obj) {
        return this.observable;
    }
}
