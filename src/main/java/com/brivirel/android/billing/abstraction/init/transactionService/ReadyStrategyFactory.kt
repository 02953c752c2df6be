/*
 * Builds a ReadyStrategy around a BillingService. The caller's scheduling, cancelling, purchase
 * checking, attempt counting and job stopping operations are passed in as callbacks, together with
 * a log tag.
 */
package com.brivirel.android.billing.abstraction.init.transactionService

import billing.client.BillingService

interface ReadyStrategyFactory {

    fun create(
        billingClient: BillingService,
        setRepeating: () -> Unit,
        cancelScheduledAttempt: () -> Unit,
        checkPurchases: () -> Unit,
        rewriteAttemptCount: (Int) -> Unit,
        scheduleNextAttempt: () -> Unit,
        stopCheckPurchasesJob: () -> Unit,
        logTag: String
    ): ReadyStrategy
}
