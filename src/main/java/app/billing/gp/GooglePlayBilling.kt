package app.billing.gp

import android.content.Context
import billing.client.BillingFlowParams
import billing.client.BillingService
import billing.client.PurchasesResponseListener
import billing.client.PurchasesResult
import app.billing.abstraction.ReplaceSkusProrationMode
import billing.client.ResultListener
import billing.client.SkuDetailsParams
import billing.client.SkuDetailsResponseListener
import billing.client.StateListener
import app.billing.abstraction.type.BillingType
import app.billing.listeners.BillingStateListenerAdapter
import app.billing.listeners.PurchasesUpdatedAdapter
import app.billing.listeners.SkuDetailsResponseAdapter
import app.session.toAbstractItem
import app.session.toAbstractPurchase
import app.session.toGPString
import com.android.billingclient.api.SkuDetails
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import timber.log.Timber
import org.json.JSONException
import androidx.appcompat.app.AppCompatActivity
import sos.billing.PurchaseHolder

class GooglePlayBilling(
    context: Context,
    purchasesUpdatedListener: PurchasesResponseListener
) : BillingService {

    companion object {
        const val TAG = "BillingClient (Google)"
    }
    /**
     * Purchase updates reach purchasesUpdatedListener through PurchasesUpdatedAdapter.
     */
    private val client: BillingClient = BillingClientImpl(
            null,
            context,
            PurchasesUpdatedAdapter(
                purchaseListener =  purchasesUpdatedListener
            ))

    override val billingType: BillingType
        get() = BillingType.GooglePlay

    /**
     * Only a result code of exactly 0 counts as ready; any other code means not ready.
     */
    override fun isReady(): Boolean = client.c("subscriptions").a == 0

    override fun startConnection(isReadyListener: StateListener) {
        // The listener is answered synchronously within this call.
        if (client.d()) {
            isReadyListener.onReady()
        } else {
            isReadyListener.onBillingServiceDisconnected()
        }
    }

    override fun startConnectionWithStrategy(
        readyStrategy: ReadyStrategy,
        attemptCountProvider: () -> Int
    ) {
        if (client.d()) {
            readyStrategy.onReady()
        } else {
            // attemptCountProvider is invoked only on the not-ready path.
            readyStrategy.onNotReady(attemptCountProvider())
        }
    }

    override fun endConnection() = client.b()

    /**
     * Delegates logic to [queryPurchaseResult] method
     *
     * @return the attempt of purchase result for specified type of sku
     */
    override suspend fun queryPurchasesAsync(skuType: BillingService.SkuType): PurchasesResult {
        // Runs in the caller's coroutine context; this method does not switch dispatchers.
        return queryPurchaseResult(skuType)
    }

    /**
     * Returns the purchase result for specified type of sku
     *
     * @return the attempt of purchase result for specified type of sku
     */
    override fun queryPurchases(skuType: BillingService.SkuType): PurchasesResult {
        return queryPurchaseResult(skuType)
    }

    override fun querySkuDetailsAsync(
        params: SkuDetailsParams,
        listener: SkuDetailsResponseListener
    ) {
        client.g(
            com.android.billingclient.api.SkuDetailsParams().apply {
                // Copied into a new list, so later changes to params.skusList don't affect this
                // request.
                b = ArrayList(params.skusList)
                a = params.skuType.toGPString()
            },
            SkuDetailsResponseAdapter(listener)
        )
    }

    override fun consumePurchase(
        purchaseToken: String,
        acknowledgeResultCodeListener: PurchaseHolder
    ) {
        // The consume result is only logged by AcknowledgeResponseListener.
        val consumeParams = ConsumeParams().apply { a = purchaseToken }
        client.a(
            consumeParams,
            AcknowledgeResponseListener(acknowledgeResultCodeListener)
        )
    }

    override fun acknowledgePurchase(
        billingClientStateListener: ResultListener
    ) {
        client.h(
            BillingStateListenerAdapter(billingClientStateListener)
        )
    }

    @Throws(JSONException::class)
    override fun launchBillingFlow(
        activity: AppCompatActivity,
        params: BillingFlowParams
    ): Boolean {
        // A null originalJson throws IllegalArgumentException; malformed JSON throws JSONException
        // from SkuDetails.
        val skuDetails =
            arrayListOf(
                SkuDetails(
                    params.skuDetails.originalJson
                        ?: throw IllegalArgumentException("To start billing flow we should provide original JSON to create SkuDetails")
                )
            )
        val oldSku = params.oldSku
        val purchaseToken = params.purchaseToken
        // Play Billing proration mode values, 0 is the unknown policy
        val prorationMode = params.replaceSkusProrationMode?.let { originalMode ->
            when (originalMode) {
                // Unmatched modes and a null mode both map to 0; for example, DEFERRED becomes 4.
                ReplaceSkusProrationMode.IMMEDIATE_WITH_TIME_PRORATION -> 1
                ReplaceSkusProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE -> 2
                ReplaceSkusProrationMode.IMMEDIATE_WITHOUT_PRORATION -> 3
                ReplaceSkusProrationMode.DEFERRED -> 4
                else -> 0
            }
        } ?: 0
        with(skuDetails) {
            require(isNotEmpty()) { "SkuDetails must be provided." }
            for (skuDetails in skuDetails) {
                require(skuDetails != null) { "SKU cannot be null." }
            }
            if (skuDetails.size > 1) {
                val oldType: String = skuDetails[0].b()
                for (skuDetails in skuDetails) {
                    require(!(oldType != skuDetails.b())) { "SKUs should have the same type." }
                }
                val packageName: String = skuDetails[0].c()
                for (skuDetails in skuDetails) {
                    require(!(packageName != skuDetails.c())) { "All SKUs must have the same package name." }
                }
            }
        }
        val flowParams = com.android.billingclient.api.BillingFlowParams().apply {
            b = null
            e = null
            // oldSku and purchaseToken are set only as a pair; if either is null, both stay null.
            c = (if (oldSku == null || purchaseToken == null) null else oldSku)
            d = (if (oldSku == null || purchaseToken == null) null else purchaseToken)
            f = prorationMode
            g = skuDetails
            a = (!skuDetails[0].c().isEmpty())
            h = false
        }.run {
            client.e(
                activity,
                this
            )
        }
        // Returns true only for result code 0; the rest of the result is discarded.
        return flowParams.a == 0
    }

    private fun queryPurchaseResult(type: BillingService.SkuType): PurchasesResult {
        // Synchronous query; a null purchase list becomes an empty list below.
        val purchase = client.f(type.toGPString())
        val billingResult = purchase.b
        return PurchasesResult(
            resultCode = billingResult.a,
            billingResult = billingResult.toAbstractItem(),
            purchasesList = purchase.a
                ?.map { rawPurchase -> rawPurchase.toAbstractPurchase() }.orEmpty()
        ).apply {
            Timber.tag(TAG).d("queried purchase result for $type is $this")
        }
    }
}
