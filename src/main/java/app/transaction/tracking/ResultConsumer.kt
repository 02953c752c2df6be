/*
 * Adapts a Kotlin lambda to RxJava's Consumer interface by forwarding each item.
 */
package app.transaction.tracking

import io.reactivex.functions.Consumer

internal class ResultConsumer(val callback: (result: Any) -> Unit) : Consumer<Any> {
    override fun accept(result: Any) {
        callback(result)
    }
}
