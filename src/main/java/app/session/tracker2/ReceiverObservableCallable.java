/*
 * Each call builds a new Observable around a fresh IntentBroadcastObservable for the stored
 * context and filter, so separate calls never share a receiver or an emitter.
 */
package app.session.tracker2;

import android.content.Context;
import android.content.IntentFilter;

import java.util.concurrent.Callable;

public final class ReceiverObservableCallable implements Callable {
    public final Context context;
    public final IntentFilter filter;

    public ReceiverObservableCallable(Context context, IntentFilter filter) {
        this.context = context;
        this.filter = filter;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        IntentFilter filter = this.filter;
        return new io.reactivex.internal.operators.observable.ObservableCreate<>(new IntentBroadcastObservable(context, filter));
    }
}
