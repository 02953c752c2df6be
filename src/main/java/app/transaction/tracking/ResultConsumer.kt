package app.transaction.tracking

import x.c.x.d

internal class ResultConsumer(val callback: (result: Any) -> Unit) : d<Any> {
    /**
     * Forwards each accepted result unchanged to callback.
     */
    override fun accept(result: Any) {
        callback(result)
    }
}
