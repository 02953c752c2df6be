/*
 * Hooks for a not-ready state, given its attempt count, and for readiness.
 */
package com.brivirel.android.billing.abstraction.init.transactionService

interface ReadyStrategy {
    fun onNotReady(attemptCount: Int)
    fun onReady()
}
