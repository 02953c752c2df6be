/*
 * Holds two fully qualified ready strategy factory class names, as an ordered list on the
 * companion object.
 */
package app.billing.abstraction.init.transactionService

internal class ReadyStrategyNames {

    companion object {
        val CLASS_NAMES = listOf(
            "com.brivirel.android.billing.gp.init.transactionService.ReadyStrategyFactory",
            "com.brivirel.android.billing.hw.init.transactionService.ReadyStrategyFactory"
        )
    }
}
