/*
 * Deletes one download and blocks until it is done; failures are logged, never thrown.
 */
package app.session

import com.tonyodev.fetch2rx.RxFetch
import timber.log.Timber

fun RxFetch.deleteQuietly(id: Int) {
    try {
        delete(id).future.get()
    } catch (e: Throwable) {
        Timber.tag("WebStorage").e(e)
    }
}
