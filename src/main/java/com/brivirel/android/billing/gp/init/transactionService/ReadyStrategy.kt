/*
 * Runs the billing connection steps for a transaction service, with every outside effect going
 * through injected callbacks. onNotReady records the attempt count and starts a single connection,
 * guarded by the connecting flag. onReady schedules repeating work, resets the count to zero and
 * cancels any pending attempt. BillingStateListener receives the outcome: a result clears the
 * guard and runs checkPurchases, while a failure stops the purchase-check job.
 */
package com.brivirel.android.billing.gp.init.transactionService

import billing.client.BillingResult
import billing.client.BillingService
import billing.client.ResultListener

internal class ReadyStrategy(
    private val billingClient: BillingService,
    private val setRepeating: () -> Unit,
    private val cancelScheduledAttempt: () -> Unit,
    private val checkPurchases: () -> Unit,
    private val rewriteAttemptCount: (value: Int) -> Unit,
    private val stopCheckPurchasesJob: () -> Unit,
    private val logTag: String,
) : com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy {

    /**
     * True from the start of a connection until onResult arrives; while set, further onNotReady
     * calls return early.
     */
    private var connecting: Boolean = false
    /**
     * One listener instance is shared by all connection attempts, so each outcome updates this
     * strategy's state.
     */
    private val listener = BillingStateListener()

    override fun onNotReady(attemptCount: Int) {
        timber.log.Timber.tag(logTag).d("Environment Not Ready attemptCount ${attemptCount}")
        if (connecting) {
            timber.log.Timber.tag(logTag).d("TransactionsService is already connecting to IAB")
            return
        }

        rewriteAttemptCount(attemptCount)
        // Starts the connection; its outcome arrives later in BillingStateListener.
        billingClient.acknowledgePurchase(listener) // connect
        connecting = true
    }

    override fun onReady() {
        timber.log.Timber.tag(logTag).d("Environment Ready")
        setRepeating()
        // Once ready, the attempt counter goes back to zero so a later outage starts counting
        // afresh.
        rewriteAttemptCount(0)
        cancelScheduledAttempt()
        timber.log.Timber.tag(logTag).d("TransactionsService is already connected. Repeat is scheduled.")
    }

    inner class BillingStateListener : ResultListener {

        override fun onFailure() {
            timber.log.Timber.tag(logTag).d("TransactionsService: billing disconnected")
            stopCheckPurchasesJob()
        }

        override fun onResult(billingResult: BillingResult) {
            timber.log.Timber.tag(logTag)
                .d("TransactionsService: filling setup finished, code: ${billingResult.responseCode}")
            // Clears the guard whatever the response code, so the next onNotReady can start a new
            // connection.
            connecting = false
            checkPurchases()
        }
    }
}
