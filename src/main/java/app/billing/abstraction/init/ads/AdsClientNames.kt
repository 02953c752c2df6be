/*
 * Holds two fully qualified advertising client class names as an ordered companion list.
 */
package app.billing.abstraction.init.ads

internal class AdsClientNames {

    companion object {
        val CLASS_NAMES = listOf(
            "com.brivirel.android.billing.gp.init.ads.AdvertisingClient",
            "com.brivirel.android.billing.hw.init.ads.AdvertisingClient"
        )
    }
}
