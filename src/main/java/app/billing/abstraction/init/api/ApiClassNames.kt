/*
 * Holds two fully qualified server API class names as an ordered companion list.
 */
package app.billing.abstraction.init.api

internal class ApiClassNames {

    companion object {
        val CLASS_NAMES = listOf(
            "com.brivirel.android.billing.gp.init.api.TMServerApi",
            "com.brivirel.android.billing.hw.init.api.TMServerApi"
        )
    }
}
