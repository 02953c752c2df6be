/*
 * flatMap function that discards its input and always returns the same stored observable.
 */
package analytics.events.storage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class StateMapper implements Function {
    public final Observable observable;

    public StateMapper(Observable observable) {
        this.observable = observable;
    }

    @Override
    public final Object apply(Object obj) {
        return this.observable;
    }
}
