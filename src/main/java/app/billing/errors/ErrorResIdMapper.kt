package app.billing.errors

import app.billing.abstraction.init.codes.purchase.ResponseCodeMapper

/**
 * mapCode never returns null: every code, success included, gets the common message.
 */
internal class ErrorResIdMapper(private val commonErrorResId: Int) : ResponseCodeMapper {
    override fun mapCode(responseCode: Int): Int = commonErrorResId

    // Billing response codes that are reported with the common error message
    override fun mapCodeOrNull(responseCode: Int): Int? = when (responseCode) {
        -2, -1, 3, 4, 5, 6 -> commonErrorResId
        else -> null
    }
}
