/*
 * Base for screens selling a limited-time offer: settings read once from the preference store
 * supply the current and older product ids, and a purchase is recorded in the store.
 */
package app.sos.base

import app.data.preferences.LtoSettings
import app.core.sos.SosScreenState
import billing.client.Purchase2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import sos.billing.ProductIdLists

/**
 * Common properties and methods for Lto Sos
 */
abstract class BaseLtoActivity<T : SosScreenState, B : androidx.viewbinding.ViewBinding> : BaseSosActivity<T, B>() {

    val spotConfig: LtoSettings by lazy {
        // Read on first access, blocking the calling thread until the loader yields the first
        // stored settings value.
        runBlocking {
            SpotConfigLoader(this@BaseLtoActivity).load()
        }
    }

    override fun getProductIds(): ProductIdLists {
        return ProductIdLists(
            listOf(spotConfig.productId, spotConfig.oldProductId),
            null
        )
    }

    override fun onPurchase(purchase: Purchase2, isNewPurchase: Boolean) {
        super.onPurchase(purchase, isNewPurchase)
        GlobalScope.launch {
            dataStore.putValue(dataStore.keys.ltoWasPurchased, true)
        }
    }
}
