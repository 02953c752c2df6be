/*
 * LiveData observer that drops null values and passes every other value to callback.
 */
package app.ui.util

import androidx.lifecycle.Observer

class NonNullObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T?) {
        if (t != null) {
            callback(t)
        }
    }
}
