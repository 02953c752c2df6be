package app.ui.util

import java.util.concurrent.atomic.AtomicBoolean

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue().
 */

open class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Set by each setValue and cleared by the first wrapped observer that delivers it.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Timber.d(
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // With several registrations, the first to run consumes pending and the rest are skipped.
        super.observe(
            owner,
            Observer<T> { t ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        )
    }

    /**
     * Используйте эту функцию, чтобы сделать публикацию null в событии.
     */
    @MainThread
    public override fun setValue(t: T?) {
        // Must precede super.setValue, which dispatches to active observers synchronously.
        pending.set(true)
        super.setValue(t)
    }
}
