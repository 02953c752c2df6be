/*
 * Shared filter that passes only Boolean true items, used to wait for the ready flag.
 */
package analytics.events.storage;

import io.reactivex.Scheduler;
import io.reactivex.functions.Predicate;

public final class TruePredicate implements Predicate {
    public static final TruePredicate TRUE_FILTER = new TruePredicate();

    @Override
    public final boolean test(Object obj) {
        Scheduler scheduler = EventStateManager.scheduler;
        return ((Boolean) obj).booleanValue();
    }
}
