/*
 * Holds two purchase error message provider factory class names, as an instance property rather
 * than a companion.
 */
package app.billing.abstraction.init.codes.purchase

internal class PurchaseErrorFactoryNames {

    val classNames = listOf(
        "com.brivirel.android.billing.gp.init.codes.purchase.PurchaseErrorMessageProviderFactory",
        "com.brivirel.android.billing.hw.init.codes.purchase.PurchaseErrorMessageProviderFactory"
    )
}
