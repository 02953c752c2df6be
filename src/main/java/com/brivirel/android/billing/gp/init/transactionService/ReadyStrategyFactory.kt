/*
 * Creates the Google Play ReadyStrategy for the shared transaction service. It hands on the
 * billing client, log tag and callbacks, so that ReadyStrategy changes state only through the
 * caller's functions.
 */
package com.brivirel.android.billing.gp.init.transactionService

import billing.client.BillingService

internal class ReadyStrategyFactory :
    com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategyFactory {
    override fun create(
        billingClient: BillingService,
        setRepeating: () -> Unit,
        cancelScheduledAttempt: () -> Unit,
        checkPurchases: () -> Unit,
        rewriteAttemptCount: (value: Int) -> Unit,
        scheduleNextAttempt: () -> Unit,
        stopCheckPurchasesJob: () -> Unit,
        logTag: String
    ): com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy =
        ReadyStrategy(
            billingClient = billingClient,
            setRepeating = setRepeating,
            cancelScheduledAttempt = cancelScheduledAttempt,
            checkPurchases = checkPurchases,
            rewriteAttemptCount = rewriteAttemptCount,
            stopCheckPurchasesJob = stopCheckPurchasesJob,
            logTag = logTag
        )
}
