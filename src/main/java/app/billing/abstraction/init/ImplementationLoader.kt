/*
 * Reflectively creates an instance of the first listed class that loads and constructs without
 * arguments, trying names in order and logging each failure.
 */
package app.billing.abstraction.init

import com.brivirel.android.billing.abstraction.init.NoBillingException
import timber.log.Timber

class ImplementationLoader<T> {

    fun loadFirstAvailable(names: List<String>): T {
        names
            .forEach { className ->
                try {
                    @Suppress("DEPRECATION")
                    return Class.forName(className).newInstance() as T
                } catch (e: Exception) {
                    Timber.d("No $className class founded")
                }
            }
        // An empty list or all failures end here.
        return NoBillingException().apply { Timber.e(this) }.run { throw this }
    }
}
