/*
 * Holds two fully qualified billing client factory class names, the Google Play one listed first.
 */
package app.billing.abstraction.init.client

internal class ClientFactoryNames {

    companion object {
        val CLASS_NAMES = listOf(
            "com.brivirel.android.billing.gp.init.client.GooglePlayBillingClientFactory",
            "com.brivirel.android.billing.hw.init.client.HuaweiBillingClientFactory"
        )
    }
}
