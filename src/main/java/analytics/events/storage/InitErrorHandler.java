/*
 * Error consumer that logs an initialization failure with Timber and publishes false on the ready
 * flag.
 */
package analytics.events.storage;

import io.reactivex.functions.Consumer;

public final class InitErrorHandler implements Consumer {
    public final EventStateManager stateManager;

    public InitErrorHandler(EventStateManager eventStateManager) {
        this.stateManager = eventStateManager;
    }

    @Override
    public final void accept(Object obj) {
        EventStateManager eventStateManager = this.stateManager;
        Throwable th = (Throwable) obj;
        timber.log.Timber.e(th, "StateManager init fail", new Object[0]);
        // False does not pass the true filter, so it never opens the pipeline and cannot close one
        // already open.
        eventStateManager.readySubject.onNext(Boolean.FALSE);
    }
}
