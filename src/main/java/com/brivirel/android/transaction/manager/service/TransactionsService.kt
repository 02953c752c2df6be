/*
 * An Android service that, on each start, connects the billing client through a loaded ready
 * strategy and then either verifies stored purchases with the server or sends active purchases for
 * tracking, depending on the update flag in the start intent. The strategy gets callbacks that
 * close over this instance's state (attemptCount, repeatRequired, purchasesJob) and use the shared
 * companion handler, so it drives when checks run, repeat and retry. onCreate must build
 * billingClient and readyStrategy before onStartCommand uses them. A failed check is routed
 * through ExceptionHandler to scheduleNextAttempt, which posts a delayed restart of the service
 * while the app is in the foreground, for up to ten attempts.
 */
package com.brivirel.android.transaction.manager.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import app.billing.abstraction.init.ImplementationLoader
import app.billing.abstraction.init.transactionService.ReadyStrategyNames
import app.core.AppContext
import app.platform.storage.PurchaseEventStore
import app.purchase.DataManager
import app.purchase.PurchaseConstants
import app.purchase.model.InternalVerificationResult
import app.purchase.model.PurchaseData
import app.session.toPurchaseData
import app.session.toPurchaseDataDbo
import app.session.tracker2.SessionTracker
import app.verification.manager.VerificationBus
import app.verification.manager.VerificationManager
import billing.client.BillingResult
import billing.client.BillingService
import billing.client.Purchase2
import billing.client.PurchasesResponseListener
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategyFactory
import com.brivirel.android.transaction.manager.TransactionManager
import com.brivirel.android.verification.data.PurchasesVerification
import com.brivirel.android.verification.data.Status
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class TransactionsService : Service() {

    /**
     * Taken from each start intent; it picks syncPurchases or trackPurchases in checkPurchases and
     * is carried into the next scheduled attempt.
     */
    private var updateStatus: Boolean = false

    /**
     * Written only through the strategy's rewriteAttemptCount callback and read by
     * scheduleNextAttempt to pick the delay and the limit.
     */
    private var attemptCount = 0
    /**
     * Set through the strategy's setRepeating callback and consumed once after publishing a
     * result, or after sending purchases, to run checkPurchases again.
     */
    private var repeatRequired = false

    lateinit var readyStrategy: ReadyStrategy
    lateinit var billingClient: BillingService
    lateinit var webClient: PurchaseConstants

    private val billingClientLazy = lazy { VerificationManager.verificationService }

    /**
     * The cast throws if the verification service is not a DataManager.
     */
    private fun getBillingClient(): DataManager {
        return billingClientLazy.value as DataManager
    }

    private val preferencesLazy = lazy {
        // Created on first use; it holds the KEY_SYNCED flag that marks that a sync has finished
        // at least once.
        PurchaseEventStore(this)
    }

    private val billingListener = BillingListener()

    override fun onCreate() {
        super.onCreate()
        Timber.tag(TAG).d("TransactionsService: onCreate")
        billingClient = TransactionManager.createBillingClient(this, billingListener)
        webClient = PurchaseConstants()

        // Each lambda captures this instance, so the strategy can mark a repeat, cancel pending
        // attempts, start or cancel the purchase check, set the attempt count and schedule a
        // retry.
        readyStrategy = readyStrategyFactory.create(
            billingClient = billingClient,
            setRepeating = {
                repeatRequired = true
            },
            cancelScheduledAttempt = {
                handler.removeCallbacksAndMessages(null)
            },
            checkPurchases = {
                checkPurchases()
            },
            rewriteAttemptCount = {
                attemptCount = it
            },
            scheduleNextAttempt = {
                scheduleNextAttempt()
            },
            stopCheckPurchasesJob = {
                purchasesJob?.cancel()
            },
            logTag = TAG,
        )

    }

    override fun onDestroy() {
        Timber.tag(TAG).d("TransactionsService: onDestroy")
        // Pending handler runnables are not removed here, so a scheduled attempt can still start a
        // new instance later.
        billingClient.endConnection()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // With a null intent the previous updateStatus is kept.
            updateStatus = intent.extras?.getBoolean(KEY_UPDATE_STATUS) ?: false
        }
        billingClient.startConnectionWithStrategy(readyStrategy) {
            // The attempt number comes from the intent, and is 0 for a first start from
            // startService or when there is no intent.
            intent?.getIntExtra(KEY_ATTEMPT, 0) ?: 0
        }
        // If the process is killed, the system restarts the service with the last intent, so the
        // attempt and update flags are kept.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private var purchasesJob: Job? = null

    private fun scheduleNextAttempt() {
        // Clearing the handler first leaves at most one pending attempt in the shared handler.
        handler.removeCallbacksAndMessages(null)
        Timber.tag(TAG).d("TransactionsService: scheduleNextAttempt $attemptCount")
        // Worked example: attemptCount 0 gives attempt 1 after 2000 ms, 1 gives attempt 2 after
        // 2000 ms, and 2 through 9 give attempts 3 to 10 after 15000 ms each; at 10 nothing is
        // posted.
        if (SessionTracker.getInstance().inForeground && attemptCount < 10) {
            // The next service start receives the new attempt count through the intent
            val nextAttemptCount = attemptCount + 1
            val timeout = if (nextAttemptCount < 3) 2000L else 15000L
            handler.postDelayed(AttemptRunnable(nextAttemptCount, updateStatus), timeout)
            Timber.tag(TAG).d("TransactionsService: Next attempt is scheduled")
        } else {
            Timber.tag(TAG)
                .d("TransactionsService: App is not on screen or attempts count ended. Cancel attempts.")
        }
    }

    private fun checkPurchases() {
        // A running check is cancelled first, so only the latest job can stop the service.
        purchasesJob?.cancel()
        purchasesJob = getBillingClient().launch(
            context = ExceptionHandler()
        ) {
            if (updateStatus) {
                syncPurchases()
            } else {
                trackPurchases()
            }
        }
        purchasesJob!!.invokeOnCompletion {
            // The service stops after success or failure, but not after cancellation, because a
            // cancelled job has been replaced or stopped by the strategy.
            if (it !is CancellationException) {
                stopSelf()
            }
        }
    }

    private suspend fun syncPurchases() {
        Timber.tag(TAG).d("TransactionsService: try to verify purchases")
        val purchaseList = getBillingClient().loadPurchasesDataToVerify(billingClient, webClient)
        // A null list with no stored user id means there is nothing to verify; the empty-database,
        // never-synced case publishes an undefined result once, otherwise listeners are told they
        // are ready.
        if (purchaseList == null && VerificationManager.analytics.prefs.getString(
                KEY_USER_ID, null
            ) == null
        ) {
            val allPurchases = getBillingClient().database.transactionDao.getAll().map { it.toPurchaseData() }
            if (allPurchases.isEmpty() && !preferencesLazy.value.prefs.getBoolean(KEY_SYNCED, false)) {
                Timber.tag(TAG)
                    .d("TransactionsService: Handle undefined verification result on first sync")
                handleUndefinedVerificationResult()
                preferencesLazy.value.prefs.edit().putBoolean(KEY_SYNCED, true).apply()
                return
            } else {
                Timber.tag(TAG).d("TransactionsService: No need to verify purchases")
                VerificationManager.verificationListener?.ready()
                preferencesLazy.value.prefs.edit().putBoolean(KEY_SYNCED, true).apply()
                return
            }
        }
        // A null list with a stored user id is verified as an empty list; if verification throws,
        // KEY_SYNCED is not written.
        verifyPurchases(purchaseList ?: emptyList())
        preferencesLazy.value.prefs.edit().putBoolean(KEY_SYNCED, true).apply()
    }

    private suspend fun verifyPurchases(purchaseList: List<PurchaseData>) {
        val client = VerificationManager.purchaseVerifier!!
        // A failed request becomes an empty InternalVerificationResult, which
        // handleVerificationResult still processes and publishes.
        val verificationResult = try {
            client.verifyPurchases(client.buildVerificationRequest(purchaseList))
        } catch (e: Exception) {
            Timber.tag(TAG).d("Verification failed ${e.message}")
            InternalVerificationResult()
        }
        val result = getBillingClient().handleVerificationResult(
            billingClient,
            verificationResult,
            purchaseList
        )
        // Publishing runs on Main and join waits for it, so subscribers get the result before the
        // repeat decision; a requested repeat cancels the running purchasesJob, which then ends as
        // cancelled while waiting in join.
        val verificationJob = getBillingClient().launch(Dispatchers.Main) {
            VerificationBus.verificationSubject.onNext(result)

            if (repeatRequired) {
                repeatRequired = false
                Timber.tag(TAG).d("TransactionsService: need repeat verification")
                checkPurchases()
            }
        }
        verificationJob.join()

        // Repeat verification unless the status is VALID and no purchase has CANNOT_VERIFY status
        val repeatVerification = when (result.status) {
            Status.VALID -> result.purchasesVerification?.hasCannotVerifyStatus() ?: false
            else -> true
        }
        if (repeatVerification) {
            Timber.tag(TAG).d(
                "TransactionsService: Repeat verification: reason: status = ${result.status.name}" +
                        " purchase has cannotVerifyStatus = ${result.purchasesVerification?.hasCannotVerifyStatus() ?: false}"
            )
            // The throw hands control to ExceptionHandler, which schedules the next attempt, while
            // the completion handler stops this instance.
            throw IllegalStateException("Repeat verification")
        }
    }

    private fun PurchasesVerification.hasCannotVerifyStatus(): Boolean {
        // Empty subscription and in-app lists both give false.
        val cannotVerifySubscription = subscriptions.any { it.validationStatus == Status.CANNOT_VERIFY }
        val cannotVerifyInApp = inapps.any { it.validationStatus == Status.CANNOT_VERIFY }
        return cannotVerifySubscription || cannotVerifyInApp
    }

    private suspend fun trackPurchases() {
        Timber.tag(TAG).d("TransactionsService: try to track purchases")
        // A null result means there is nothing to track and the job completes normally.
        val subscribedActivePurchasesForTrackers = getBillingClient().loadPurchasesFromBillingClient(billingClient)
        if (subscribedActivePurchasesForTrackers != null) {
            val verificationManager = VerificationManager
            val serverClient = verificationManager.purchaseVerifier!!
            val result = try {
                serverClient.sendPurchases(serverClient.buildVerificationRequest(subscribedActivePurchasesForTrackers))
            } catch (e: Exception) {
                Timber.tag(TAG).d("Send purchases request failed ${e.message}")
                false
            }

            Timber.tag(TAG).d("TransactionsService: result of track purchases $result")
            if (result) {
                // Only after a successful send are all stored transactions replaced by the sent
                // list, so the table holds the last set that was sent.
                getBillingClient().database.transactionDao.deleteAll()
                getBillingClient().database.transactionDao.insert(subscribedActivePurchasesForTrackers.map {
                    it.toPurchaseDataDbo()
                })
            }

            if (repeatRequired) {
                repeatRequired = false
                Timber.tag(TAG).d("TransactionsService: need repeat sending purchases")
                checkPurchases()
            }

            if (!result) {
                Timber.tag(TAG)
                    .d("TransactionsService: Repeat sending purchases: reason: failed request")
                // A failed send throws so that ExceptionHandler schedules a retry.
                throw IllegalStateException("Repeat send purchases")
            }
        } else {
            Timber.tag(TAG).d("TransactionsService: no need to track purchases")
        }
    }

    /**
     * Holds only the attempt number and flag, not the service instance, and rebuilds the start
     * intent from them.
     */
    private class AttemptRunnable(
        private val attempt: Int,
        private val needUpdateStatus: Boolean,
    ) : Runnable {

        override fun run() {
            // The foreground check runs again because up to 15 seconds may have passed since
            // scheduling.
            if (!SessionTracker.getInstance().inForeground) {
                Timber.tag(TAG)
                    .d("TransactionsService: App is not on screen. Cancel attempts.")
                return
            }
            val intent = Intent(AppContext.app, TransactionsService::class.java).apply {
                putExtra(KEY_ATTEMPT, attempt)
                putExtra(KEY_UPDATE_STATUS, needUpdateStatus)
            }
            AppContext.app.startService(intent)
        }
    }

    /**
     * Inner, so it can call scheduleNextAttempt on this service instance; it is installed as the
     * job's CoroutineExceptionHandler.
     */
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag(TAG).d("TransactionsService: handle exception $exception")
            scheduleNextAttempt()
        }
    }

    private suspend fun handleUndefinedVerificationResult() {
        // Built from an empty verification result and no purchases, so subscribers still get an
        // answer on a first sync with nothing to verify.
        val result = getBillingClient().handleVerificationResult(
            billingClient = billingClient,
            verificationResult = InternalVerificationResult(),
            purchases = emptyList()
        )

        VerificationBus.verificationSubject.onNext(result)
    }

    /**
     * Passed to createBillingClient; purchase updates from it are ignored.
     */
    private class BillingListener : PurchasesResponseListener {
        override fun onPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase2>) {
            // Purchase updates are not handled here
        }
    }

    companion object {
        private const val TAG = "TransactionManager"
        private const val KEY_ATTEMPT = "attempt"
        private const val KEY_UPDATE_STATUS = "update_status"
        private const val KEY_SYNCED = "tm_synced"
        private const val KEY_USER_ID = "user_id"

        /**
         * Shared by all service instances, so removeCallbacksAndMessages(null) clears every
         * pending attempt.
         */
        private val handler = Handler()
        /**
         * Loaded once when the companion is initialised, from the first available class named in
         * ReadyStrategyNames.CLASS_NAMES.
         */
        private val readyStrategyFactory: ReadyStrategyFactory =
            ImplementationLoader<ReadyStrategyFactory>().loadFirstAvailable(ReadyStrategyNames.CLASS_NAMES)

        /**
         * Starts the service for a first attempt; updateStatus picks verification over tracking.
         */
        fun startService(updateStatus: Boolean) {
            // No attempt extra is put, so the attempt provider in onStartCommand yields 0.
            val intent = Intent(AppContext.app, TransactionsService::class.java).apply {
                putExtra(KEY_UPDATE_STATUS, updateStatus)
            }
            AppContext.app.startService(intent)
        }
    }
}
