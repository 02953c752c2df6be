package analytics.events.storage;

import x.c.p;
import x.c.x.f;

/**
 * Uses the Boolean input itself as the result, so only true values pass. Input must be a Boolean.
 */
public final class TruePredicate implements f {
    public static final TruePredicate TRUE_FILTER = new TruePredicate();

    @Override
    public final boolean a(Object obj) {
        p scheduler = EventStateManager.scheduler;
        return ((Boolean) obj).booleanValue();
    }
}
