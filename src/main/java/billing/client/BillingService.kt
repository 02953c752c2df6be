/*
 * Abstracts a billing backend: callers connect through a StateListener or a ReadyStrategy, query
 * purchases by SkuType or SKU details, launch a purchase flow from BillingFlowParams, and
 * acknowledge or consume purchases.
 */
package billing.client

import app.billing.abstraction.type.BillingType
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import org.json.JSONException
import sos.billing.PurchaseHolder

interface BillingService {
    val billingType: BillingType

    fun startConnection(listener: StateListener)
    fun startConnectionWithStrategy(readyStrategy: ReadyStrategy, BillingLog: () -> Int)

    fun isReady(): Boolean
    fun endConnection()
    /**
     * Suspending twin of queryPurchases; both return a nullable PurchasesResult, so callers must
     * handle null.
     */
    suspend fun queryPurchasesSuspend(skuType: SkuType): PurchasesResult?

    fun querySkuDetailsAsync(
        params: SkuDetailsParams,
        listener: SkuDetailsResponseListener
    )
    fun queryPurchases(skuType: SkuType): PurchasesResult?

    @Throws(JSONException::class)
    fun launchBillingFlow(activity: androidx.appcompat.app.AppCompatActivity, params: BillingFlowParams): Boolean
    fun acknowledgePurchase(listener: ResultListener)
    fun consumePurchase(purchaseToken: String, purchaseHolder: PurchaseHolder)
    enum class SkuType {
        INAPP,
        SUBS
    }
}
