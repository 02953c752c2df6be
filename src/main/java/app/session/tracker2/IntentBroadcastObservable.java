/*
 * Bridges Android broadcasts into an RxJava Observable: subscribe registers a receiver for the
 * filter, and the receiver forwards each intent to the stored emitter. Setting this object as the
 * emitter's disposable means disposing the subscription unregisters the receiver. Only the
 * application context is held, and only weakly.
 */
package app.session.tracker2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class IntentBroadcastObservable implements ObservableOnSubscribe<Intent>, io.reactivex.disposables.Disposable {

    public BroadcastReceiver receiver;
    public final WeakReference<Context> contextRef;
    public final IntentFilter filter;

    public io.reactivex.Emitter<? super Intent> emitter;

    public IntentBroadcastObservable(Context context, IntentFilter filter) {
        // The application context outlives any one activity, so the registration is not tied to an
        // activity's lifetime.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.filter = filter;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                emitter.onNext(intent);
            }
        };
    }

    @Override
    public void subscribe(ObservableEmitter<Intent> emitter) {
        this.emitter = emitter;
        emitter.setDisposable(this);
        // If the context is already gone, nothing is registered and no intents are emitted.
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void dispose() {
        if (contextRef != null && contextRef.get() != null && receiver != null) {
            contextRef.get().unregisterReceiver(receiver);
        }
        // Nulling the receiver marks this instance disposed, so a second dispose skips
        // unregistering, which Android rejects for a receiver that is not registered.
        receiver = null;
    }

    @Override
    public boolean isDisposed() {
        return (receiver == null);
    }
}
