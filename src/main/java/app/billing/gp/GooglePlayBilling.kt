/*
 * Adapts the Play Billing library's BillingClient to the abstract BillingService interface. One
 * client, built in the constructor with pending purchases enabled and purchase updates routed
 * through PurchasesUpdatedAdapter, backs every call. Abstract parameters are converted into
 * library builders, with sku types going through toGPString and proration modes becoming library
 * integers. Results come back as abstract types through toAbstract, and response code 0 counts as
 * success. The readiness methods only inspect the client's current state; the connection itself is
 * opened by acknowledgePurchase.
 */
package app.billing.gp

import android.content.Context
import billing.client.BillingFlowParams
import billing.client.BillingService
import billing.client.PurchasesResponseListener
import billing.client.PurchasesResult
import billing.client.ProrationMode
import billing.client.ResultListener
import billing.client.SkuDetailsParams
import billing.client.SkuDetailsResponseListener
import billing.client.StateListener
import app.billing.abstraction.type.BillingType
import app.billing.listeners.BillingStateListenerAdapter
import app.billing.listeners.PurchasesUpdatedAdapter
import app.billing.listeners.SkuDetailsResponseAdapter
import app.session.toAbstract
import app.session.toGPString
import com.android.billingclient.api.SkuDetails
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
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
     * Built once per instance, so every method shares this client and the purchase-update listener
     * given to the constructor.
     */
    private val client: BillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(PurchasesUpdatedAdapter(
                purchasesUpdatedListener =  purchasesUpdatedListener
            )).build()

    override val billingType: BillingType
        get() = BillingType.GooglePlay

    /**
     * Readiness here means the library reports the subscriptions feature with response code 0, not
     * merely that a connection is open.
     */
    override fun isReady(): Boolean = client.isFeatureSupported("subscriptions").responseCode == 0

    /**
     * Opens no connection; it only reports the client's current state to the listener, so the
     * connection must already have been opened through acknowledgePurchase.
     */
    override fun startConnection(isReadyListener: StateListener) {
        if (client.isReady()) {
            isReadyListener.onReady()
        } else {
            isReadyListener.onBillingServiceDisconnected()
        }
    }

    override fun startConnectionWithStrategy(
        readyStrategy: ReadyStrategy,
        attemptCountProvider: () -> Int
    ) {
        if (client.isReady()) {
            readyStrategy.onReady()
        } else {
            // The attempt count provider is invoked only on this not-ready path.
            readyStrategy.onNotReady(attemptCountProvider())
        }
    }

    override fun endConnection() = client.endConnection()

    /**
     * Delegates logic to [queryPurchaseResult] method
     *
     * @return the attempt of purchase result for specified type of sku
     */
    override suspend fun queryPurchasesSuspend(skuType: BillingService.SkuType): PurchasesResult {
        // Nothing suspends here; the same blocking query as queryPurchases runs on the calling
        // coroutine's thread.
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
        // Library results reach the abstract listener through SkuDetailsResponseAdapter.
        client.querySkuDetailsAsync(
            com.android.billingclient.api.SkuDetailsParams.newBuilder().apply {
                // A copy is passed, so later changes to params.skusList do not reach the built
                // request.
                setSkusList(ArrayList(params.skusList))
                setType(params.skuType.toGPString())
            }.build(),
            SkuDetailsResponseAdapter(listener)
        )
    }

    /**
     * Sends an acknowledge request for the token; acknowledgeResultCodeListener is only handed on
     * to AcknowledgeResponseListener.
     */
    override fun consumePurchase(
        purchaseToken: String,
        acknowledgeResultCodeListener: PurchaseHolder
    ) {
        // The acknowledge result is only logged by AcknowledgeResponseListener.
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        client.acknowledgePurchase(
            acknowledgeParams,
            AcknowledgeResponseListener(acknowledgeResultCodeListener)
        )
    }

    /**
     * Opens the client connection, with setup and disconnect callbacks reaching the ResultListener
     * through BillingStateListenerAdapter; once it succeeds, startConnection and
     * startConnectionWithStrategy report ready.
     */
    override fun acknowledgePurchase(
        billingClientStateListener: ResultListener
    ) {
        client.startConnection(
            BillingStateListenerAdapter(billingClientStateListener)
        )
    }

    @Throws(JSONException::class)
    override fun launchBillingFlow(
        activity: AppCompatActivity,
        params: BillingFlowParams
    ): Boolean {
        // The library SkuDetails is rebuilt from the stored original JSON; a null JSON throws
        // IllegalArgumentException, and malformed JSON makes the constructor throw the declared
        // JSONException.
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
                // Example: DEFERRED maps to 4, while a null mode or any mode not listed here falls
                // through to 0.
                ProrationMode.IMMEDIATE_WITH_TIME_PRORATION -> 1
                ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE -> 2
                ProrationMode.IMMEDIATE_WITHOUT_PRORATION -> 3
                ProrationMode.DEFERRED -> 4
                else -> 0
            }
        } ?: 0
        val flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder().apply {
            // Only the first element is used; the list always holds exactly one.
            setSkuDetails(skuDetails[0])
            // oldSku and purchaseToken are set only as a pair; if either is null, neither is set.
            if (oldSku != null && purchaseToken != null) {
                // Example: with both values set and IMMEDIATE_WITHOUT_PRORATION, the old purchase
                // is identified only by its token and replaced using mode 3.
                setSubscriptionUpdateParams(
                    com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(purchaseToken)
                        .setReplaceSkusProrationMode(prorationMode)
                        .build()
                )
            }
        }.build().run {
            client.launchBillingFlow(
                activity,
                this
            )
        }
        // True only for response code 0; purchases from the flow arrive later through the listener
        // given to the constructor.
        return flowParams.responseCode == 0
    }

    private fun queryPurchaseResult(type: BillingService.SkuType): PurchasesResult {
        // Synchronous library query on the type's string form; a null purchasesList becomes an
        // empty list below.
        val purchase = client.queryPurchases(type.toGPString())
        val billingResult = purchase.billingResult
        return PurchasesResult(
            responseCode = billingResult.responseCode,
            billingResult = billingResult.toAbstract(),
            purchasesList = purchase.purchasesList
                ?.map { rawPurchase -> rawPurchase.toAbstract() }.orEmpty()
        ).apply {
            // Logs the whole result through its string form, tagged with TAG.
            Timber.tag(TAG).d("queried purchase result for $type is $this")
        }
    }
}
