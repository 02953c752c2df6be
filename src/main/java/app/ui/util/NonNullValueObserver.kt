/*
 * Filters like NonNullObserver: null values are dropped, and every other value reaches callback.
 */
package app.ui.util

import androidx.lifecycle.Observer

class NonNullValueObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) {
        if (t != null) {
            callback(t)
        }
    }
}
