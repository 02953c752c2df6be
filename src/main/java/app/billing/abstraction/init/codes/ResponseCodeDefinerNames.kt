/*
 * Holds two fully qualified response code definer class names as an ordered companion list.
 */
package app.billing.abstraction.init.codes

internal class ResponseCodeDefinerNames {

    companion object {
        val CLASS_NAMES = listOf(
            "com.brivirel.android.billing.gp.init.codes.ResponseCodeDefiner",
            "com.brivirel.android.billing.hw.init.codes.ResponseCodeDefiner"
        )
    }
}
