/*
 * Builds a new default Gson on each call; PurchaseEventStore wraps it in lazy, so each store makes
 * one.
 */
package app.platform.storage

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
