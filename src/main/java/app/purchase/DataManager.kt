/*
 * Keeps a local Room database of purchases in step with what the billing service reports and with
 * server verification results. loadPurchasesFromBillingClient queries subscriptions and then
 * in-apps, and collectPurchases turns each PURCHASED entry into PurchaseData.
 * loadPurchasesDataToTrack and loadPurchasesDataToVerify compare those purchases with stored rows
 * and return a list only when something needs action; the verify path writes purchases through
 * savePurchases first. handleVerificationResult either answers from stored statuses or applies
 * server verifications to the database via processVerifications, stores the next check time, and
 * adds SKU details through prepareResult.
 */
package app.purchase

import android.content.Context

import androidx.room.Room

import app.logging.DevEvent

import app.purchase.dbo.NextTimeToCheckDbo
import app.purchase.dbo.PurchaseDataDbo
import app.purchase.migration.PurchaseMigrations
import app.purchase.model.InternalVerificationResult
import app.purchase.model.PurchaseData
import app.purchase.model.PurchaseType

import app.platform.storage.PurchaseEventStore

import app.session.toProductDetails
import app.session.toPurchaseData
import app.session.toPurchaseDataDbo
import app.session.toStatus
import app.session.toVerificationType

import app.billing.abstraction.type.BillingType

import app.verification.manager.VerificationManager

import billing.client.BillingResult
import billing.client.BillingService
import billing.client.BillingService.SkuType.INAPP
import billing.client.BillingService.SkuType.SUBS
import billing.client.Purchase2
import billing.client.SkuDetails2
import billing.client.SkuDetailsParams
import billing.client.SkuDetailsResponseListener

import com.brivirel.android.transaction.manager.db.TransactionManagerDatabase
import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.brivirel.android.transaction.manager.net.data.ServerInAppVerification
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerification
import com.brivirel.android.transaction.manager.net.data.ServerSubscriptionVerificationData
import com.brivirel.android.transaction.manager.net.data.ServerVerification
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.InAppVerificationData
import com.brivirel.android.verification.data.PurchasesVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionStatus
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.SubscriptionVerificationData
import com.brivirel.android.verification.data.VerificationResult


import kotlinx.coroutines.CoroutineScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The database is built once from dbFactory when the object is constructed. Every method then
 * reads or writes through it, so the methods share one set of stored rows.
 */
internal class DataManager(
    context: Context,
    override val coroutineContext: CoroutineContext,
    val prefs: PurchaseEventStore,
    dbFactory: DatabaseFactory = DefaultDatabaseFactory()
) : CoroutineScope {

    /**
     * DAO calls on this property are made from plain functions as well as suspend ones, so they
     * run on whatever thread calls the method.
     */
    val database: TransactionManagerDatabase = dbFactory.create(context)

    /**
     * Appends to the caller's list rather than returning a new one. Entries in any state other
     * than PURCHASED, such as pending ones, are skipped, and empty input leaves the list
     * unchanged. Each kept entry also costs one database lookup by product id when no tracked
     * event matches.
     */
    fun collectPurchases(
        purchases: List<Purchase2>,
        purchaseData: MutableList<PurchaseData>,
        type: PurchaseType,
        billingType: BillingType
    ) {
        // For example, three purchases of which one is PURCHASED add exactly one PurchaseData.
        purchases
            .filter { it.purchaseState == Purchase2.PurchaseState.PURCHASED }
            .forEach {
                // a purchase that still waits to be tracked is stamped with this SDK version
                val sdkVersion =
                    prefs.nonTrackedPurchaseEvent?.takeIf { event -> event.productId == it.sku }
                        ?.let { "2.16.8" }
                        ?: database.transactionDao.getByProductId(it.sku)?.sdkVersion

                // existOnGoogle is true because every entry here comes straight from the billing
                // query.
                purchaseData.add(
                    PurchaseData(
                        type = type,
                        purchaseToken = it.purchaseToken,
                        orderId = it.orderId,
                        productId = it.sku,
                        bundleId = it.packageName,
                        developerPayload = it.developerPayload,
                        sdkVersion = sdkVersion,
                        existOnGoogle = true,
                        billingType = billingType,
                        subscriptionId = it.subscriptionId
                    )
                )
            }
    }

    /**
     * Has two outcomes. If the server status is not VALID or no server result came back, it
     * answers from stored rows. Otherwise it persists the server's verdicts and returns VALID with
     * SKU details added. The unchecked casts in the second branch narrow the base-typed lists
     * returned by processVerifications.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun handleVerificationResult(
        billingClient: BillingService,
        verificationResult: InternalVerificationResult,
        purchases: List<PurchaseData>
    ): VerificationResult {
        val status = verificationResult.status
        // Fallback branch. For each purchase, the stored row's validationStatus wins; otherwise
        // the overall status is used. isActive defaults to true. For example, with status
        // CANNOT_VERIFY and no stored row, an entry gets CANNOT_VERIFY and is active. Purchases of
        // any type other than SUBSCRIPTION or INAPP are left out.
        return if (status != Status.VALID || verificationResult.serverResult == null) {
            PurchasesVerification(
                purchases.filter { it.type === PurchaseType.SUBSCRIPTION }
                    .map {
                        val purchaseDbo = database.transactionDao.getByProductId(it.productId)
                        SubscriptionVerification(
                            productId = it.productId,
                            validationStatus = purchaseDbo?.validationStatus ?: status,
                            isActive = purchaseDbo?.isActive ?: true,
                            billingType = it.billingType.toVerificationType()
                        )
                    },
                purchases.filter { it.type === PurchaseType.INAPP }
                    .map {
                        val purchaseDbo = database.transactionDao.getByProductId(it.productId)
                        InAppVerification(
                            productId = it.productId,
                            validationStatus = purchaseDbo?.validationStatus ?: status,
                            isActive = purchaseDbo?.isActive ?: true,
                            billingType = it.billingType.toVerificationType()
                        )
                    }
            ).let {
                VerificationResult(status, it)
            }
        } else {
            // The next check time is stored before any rows change, so loadPurchasesDataToVerify
            // sees the new time on its next call.
            scheduleNextCheck(verificationResult.serverResult.nextCheckTime)

            // This snapshot is taken before processVerifications deletes or updates rows, so
            // matching uses the rows as they were.
            val dbPurchases = database.transactionDao.getAll()

            // The server lists are replaced by processVerifications' copies. Entries whose stored
            // purchase was deleted there no longer appear.
            verificationResult.serverResult.copy(
                inapps = processVerifications(
                    dbPurchases,
                    verificationResult.serverResult.inapps
                ) as List<ServerInAppVerification>?,
                subscriptions = processVerifications(
                    dbPurchases,
                    verificationResult.serverResult.subscriptions
                ) as List<ServerSubscriptionVerification>?,
            ).let {
                // A null server list becomes an empty list. A verification without data counts as
                // active.
                PurchasesVerification(
                    subscriptions = it.subscriptions?.map { verification ->
                        verification.run {
                            SubscriptionVerification(
                                productId = productId,
                                validationStatus = validationStatus.toStatus(),
                                isActive = data?.active ?: true,
                                billingType = billingType.toVerificationType(),
                                data = data?.run {
                                    SubscriptionVerificationData(
                                        buyTime = buyTime,
                                        isTrial = isTrial,
                                        expirationTime = expirationTime,
                                        status = when (subscriptionStatus) {
                                            ServerSubscriptionVerificationData.SubscriptionStatus.ACTIVE -> SubscriptionStatus.ACTIVE
                                            ServerSubscriptionVerificationData.SubscriptionStatus.ON_HOLD -> SubscriptionStatus.ON_HOLD
                                            ServerSubscriptionVerificationData.SubscriptionStatus.ON_PAUSE -> SubscriptionStatus.ON_PAUSE
                                            ServerSubscriptionVerificationData.SubscriptionStatus.ON_GRACE -> SubscriptionStatus.ON_GRACE
                                            ServerSubscriptionVerificationData.SubscriptionStatus.CANCELLED -> SubscriptionStatus.CANCELLED
                                        },
                                        cancelReason = cancelReason
                                    )
                                }
                            )
                        }
                    } ?: emptyList(),
                    inapps = it.inapps?.map { verification ->
                        verification.run {
                            InAppVerification(
                                productId = productId,
                                validationStatus = validationStatus.toStatus(),
                                isActive = data?.active ?: true,
                                billingType = billingType.toVerificationType(),
                                data = data?.run {
                                    InAppVerificationData(buyTime = buyTime)
                                }
                            )
                        }
                    } ?: emptyList()
                )
            }.let {
                // Only this branch attaches product details, and prepareResult does so only for
                // entries that are VALID.
                VerificationResult(Status.VALID, prepareResult(billingClient, it))
            }
        }
    }

    /**
     * Returns the store's purchases only when there are any and they differ from the valid stored
     * rows; otherwise it returns null. The lists are compared with List equality, so both order
     * and element equality matter. For example, the same two purchases in the same order yield
     * null.
     */
    suspend fun loadPurchasesDataToTrack(billingClient: BillingService): List<PurchaseData>? {
        val purchases = loadPurchasesFromBillingClient(billingClient)
        val dbPurchases = database.transactionDao.getValidPurchases().map { it.toPurchaseData() }

        return if (purchases.isNotEmpty() && purchases != dbPurchases) {
            purchases
        } else {
            null
        }
    }

    /**
     * Returns every valid stored row when a recheck is due or something changed; otherwise it
     * returns null. Purchases from the store and from VerificationManager.state are saved before
     * the comparison.
     */
    suspend fun loadPurchasesDataToVerify(
        billingClient: BillingService,
        webClient: PurchaseConstants
    ): List<PurchaseData>? {
        val purchases = loadPurchasesFromBillingClient(billingClient)

        // Each product id in the state becomes a subscription whose token is the product id
        // itself, tagged with the state's system as a custom billing type.
        val customPurchases = (VerificationManager.state)?.let {
            it.purchases.map { productId ->
                PurchaseData(
                    type = PurchaseType.SUBSCRIPTION,
                    purchaseToken = productId,
                    orderId = null,
                    productId = productId,
                    bundleId = it.apiKey,
                    developerPayload = null,
                    sdkVersion = null,
                    existOnGoogle = true,
                    billingType = BillingType.CustomBillingType(it.system),
                    subscriptionId = null
                )
            }
        } ?: emptyList()

        // This snapshot is taken before saving so that the comparison below can detect rows that
        // saving added or altered.
        val dbPurchasesOld = database.transactionDao.getValidPurchases()

        // Store purchases are saved first. Custom ones are saved only when the state has a system,
        // each under its own billing type.
        savePurchases(purchases, billingClient.billingType)

        VerificationManager.state?.system?.let {
            savePurchases(customPurchases, BillingType.CustomBillingType(it))
        }

        val dbPurchases = database.transactionDao.getValidPurchases()
        val nextCheckTime = database.purchaseDao.getNextTimeToCheck()

        // The condition is: a stored check time has passed, or there are valid rows and either one
        // is CANNOT_VERIFY or the set changed during saving. For example, a check time one minute
        // in the past returns all valid rows even when nothing changed. With no stored time and no
        // change, the result is null.
        return if ((nextCheckTime != null && nextCheckTime.nextTimeToCheck < System.currentTimeMillis()) ||
            (dbPurchases.isNotEmpty() && (dbPurchases.any { it.validationStatus === Status.CANNOT_VERIFY } || dbPurchasesOld != dbPurchases))
        ) {
            dbPurchases.map { it.toPurchaseData() }
        } else {
            null
        }
    }

    /**
     * Subscriptions are queried before in-apps, so subscription entries come first in the returned
     * list. A null query result counts as an empty list.
     */
    suspend fun loadPurchasesFromBillingClient(billingClient: BillingService): MutableList<PurchaseData> {
        val purchases = mutableListOf<PurchaseData>()

        val subscriptionsResult = billingClient.queryPurchases(SUBS)
        timber.log.Timber.tag("TransactionManager")
            .d("subscriptions on market ${subscriptionsResult?.purchasesList}")

        val inappsResult = billingClient.queryPurchases(INAPP)
        timber.log.Timber.tag("TransactionManager").d("inapps on market ${inappsResult?.purchasesList}")

        val billingType = billingClient.billingType

        collectPurchases(
            subscriptionsResult?.purchasesList.orEmpty(),
            purchases,
            PurchaseType.SUBSCRIPTION,
            billingType
        )

        collectPurchases(inappsResult?.purchasesList.orEmpty(), purchases, PurchaseType.INAPP, billingType)

        return purchases
    }

    /**
     * Only VALID verifications receive a product. If no SKU matches, copy sets product to null. If
     * the query yields null, the input is returned unchanged.
     */
    suspend fun loadSkuDetailsForInAppsResult(
        billingClient: BillingService,
        inapps: List<InAppVerification>
    ): List<InAppVerification> =
        querySkuDetails(
            billingClient,
            SkuDetailsParams(INAPP, inapps.map { it.productId })
        )?.let {
            inapps.map { verification ->
                if (verification.validationStatus === Status.VALID) {
                    verification.copy(
                        product = it.firstOrNull { sku -> sku.sku == verification.productId }
                            ?.toProductDetails()
                    )
                } else verification
            }
        } ?: inapps

    /**
     * Works like the in-app variant but queries SUBS: only VALID entries get product details, and
     * a missing match sets product to null.
     */
    suspend fun loadSkuDetailsForSubscriptionsResult(
        billingClient: BillingService,
        subscriptions: List<SubscriptionVerification>
    ): List<SubscriptionVerification> =
        querySkuDetails(
            billingClient,
            SkuDetailsParams(SUBS, subscriptions.map { it.productId })
        )?.let {
            subscriptions.map { subVerification ->
                if (subVerification.validationStatus === Status.VALID) {
                    subVerification.copy(
                        product = it.firstOrNull { sku -> sku.sku == subVerification.productId }
                            ?.toProductDetails()
                    )
                } else subVerification
            }
        } ?: subscriptions

    /**
     * The two SKU queries run one after the other, subscriptions first, and each list keeps its
     * original order.
     */
    suspend fun prepareResult(
        billingClient: BillingService,
        purchases: PurchasesVerification
    ): PurchasesVerification {
        val subscriptions = loadSkuDetailsForSubscriptionsResult(
            billingClient,
            purchases.subscriptions
        )

        val inapps = loadSkuDetailsForInAppsResult(billingClient, purchases.inapps)

        return PurchasesVerification(subscriptions, inapps)
    }


    /**
     * Suspends until the listener fires, turning the callback API into a return value.
     */
    suspend fun querySkuDetails(
        billingClient: BillingService,
        params: SkuDetailsParams
    ): List<SkuDetails2>? = suspendCoroutine { cont ->
        billingClient.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                skuDetailsList: List<SkuDetails2>
            ) {
                // The result is resumed whatever the billingResult says, so a failed query yields
                // the listener's list, possibly empty. The listener must fire exactly once: a
                // second resume throws IllegalStateException.
                cont.resume(skuDetailsList)
            }
        })
    }

    /**
     * Syncs the rows of one billing type with the given purchases. A stored row matches a purchase
     * when either the product id or the token is equal, and find takes the first match. For
     * example, stored A(t1) and B with incoming A(t2) and C inserts C, rewrites A with token t2,
     * and marks B existOnGoogle false.
     */
    fun savePurchases(purchases: List<PurchaseData>, billingType: BillingType) {
        val dbPurchase = database.transactionDao.getByBillingType(billingType)
        // Collects only the purchases with no matching stored row; these are inserted as new rows.
        val list: List<PurchaseDataDbo>? = mutableListOf<PurchaseDataDbo>()

        purchases.forEach { purchase ->
            val purchaseDbo = dbPurchase.find {
                purchase.productId == it.productId || purchase.purchaseToken == it.purchaseToken
            }

            if (purchaseDbo == null) {
                (list as MutableList).add(purchase.toPurchaseDataDbo())
            }
        }

        // The insert is called even when nothing new was found, in which case the list is empty.
        list?.let { database.transactionDao.insert(it) }

        // Maps over the snapshot taken before the insert, so rows inserted just above are not
        // touched here. Matched rows keep their sdkVersion, validationStatus and isActive; only
        // the listed fields are overwritten.
        val purchaseDataDbo = dbPurchase
            .map {
                (purchases.find { purchase ->
                    it.productId == purchase.productId || it.purchaseToken == purchase.purchaseToken
                }?.let { purchase ->
                    it.copy(
                        productId = purchase.productId,
                        type = purchase.type,
                        purchaseToken = purchase.purchaseToken,
                        orderId = purchase.orderId,
                        bundleId = purchase.bundleId,
                        developerPayload = purchase.developerPayload,
                        existOnGoogle = true
                    )
                }) ?: it.copy(existOnGoogle = false)
            }

        database.transactionDao.updateAll(purchaseDataDbo)
    }

    /**
     * Returns a copy of the server list, or null for null input. An entry is dropped only when its
     * stored purchase is deleted. Server entries for custom billing with no stored row are
     * inserted as new rows. Unmatched entries of other billing types are kept in the result and
     * not stored.
     */
    fun processVerifications(dbPurchases: List<PurchaseDataDbo>, data: List<ServerVerification>?): List<ServerVerification>? =
        data?.toMutableList().also { verifications ->
            data?.forEach { verification ->
                val purchase = dbPurchases.find {
                    // The match is on product id or token, whichever hits first in the stored
                    // list.
                    verification.productId == it.productId || verification.token == it.purchaseToken
                }

                if (purchase != null) {
                    when {
                        // A removal is applied only when the purchase is gone from the store. The
                        // row is deleted and the entry is dropped from the copy, not from the list
                        // being iterated.
                        verification.remove && !purchase.existOnGoogle -> {
                            database.transactionDao.delete(purchase)
                            verifications?.remove(verification)
                        }
                        // A removal for a purchase that still exists keeps its row and its entry,
                        // and only its status is refreshed.
                        verification.remove && purchase.existOnGoogle -> {
                            // report the removal of a purchase that is still present in the store
                            DevEvent(
                                "tm_remove_exist_purchase",
                                mapOf("productId" to verification.productId)
                            ).trace()
                            updatePurchaseStatus(verification, purchase)
                        }
                        else -> {
                            updatePurchaseStatus(verification, purchase)
                        }
                    }
                } else {
                    // The new row uses the token as both product id and purchase token and starts
                    // with existOnGoogle false. It is inactive unless the server data says
                    // otherwise.
                    if (verification.billingType is ServerBillingType.CustomBillingType) {
                        val type = if (verification is ServerSubscriptionVerification) PurchaseType.SUBSCRIPTION else PurchaseType.INAPP
                        val token = verification.token

                        database.transactionDao.insert(
                            listOf(
                                PurchaseDataDbo(
                                    productId = token,
                                    type = type,
                                    purchaseToken = token,
                                    orderId = null,
                                    developerPayload = null,
                                    sdkVersion = null,
                                    bundleId = VerificationManager.state?.apiKey,
                                    existOnGoogle = false,
                                    isActive = verification.data?.active ?: false,
                                    billingType = when (verification.billingType) {
                                        ServerBillingType.GoogleBilling -> BillingType.GooglePlay
                                        ServerBillingType.HuaweiBilling -> BillingType.Huawei
                                        is ServerBillingType.CustomBillingType -> BillingType.CustomBillingType((verification.billingType as ServerBillingType.CustomBillingType).name)
                                    }
                                )
                            )
                        )
                    }
                }
            }
        }

    /**
     * Clears the table before inserting, so this method leaves at most one stored time. A null
     * time leaves the table empty, which turns off the time-based recheck in
     * loadPurchasesDataToVerify.
     */
    fun scheduleNextCheck(nextCheckTime: Long?) {
        database.purchaseDao.deleteAll()
        nextCheckTime?.let {
            database.purchaseDao.insert(NextTimeToCheckDbo(nextTimeToCheck = it))
        }
    }

    /**
     * Only the status and activity change. When the server sends no data, the stored isActive is
     * kept.
     */
    fun updatePurchaseStatus(serverVerification: ServerVerification, purchaseDataDbo: PurchaseDataDbo) {
        database.transactionDao.update(
            purchaseDataDbo.copy(
                validationStatus = serverVerification.validationStatus.toStatus(),
                isActive = serverVerification.data?.active ?: purchaseDataDbo.isActive
            )
        )
    }

    /**
     * Lets the constructor receive any way of building the database; DefaultDatabaseFactory is the
     * default.
     */
    interface DatabaseFactory {
        fun create(context: Context): TransactionManagerDatabase
    }

    /**
     * Opens a named Room database with migrations from 1 to 2 and from 2 to 3. No destructive
     * fallback is set, so an upgrade path without a registered migration fails when the database
     * is opened.
     */
    class DefaultDatabaseFactory : DatabaseFactory {
        override fun create(context: Context): TransactionManagerDatabase =
            Room.databaseBuilder(
                context,
                TransactionManagerDatabase::class.java,
                "transaction_manager_database"
            )
                .addMigrations(PurchaseMigrations.migration1To2, PurchaseMigrations.migration2To3)
                .build()
    }
}
