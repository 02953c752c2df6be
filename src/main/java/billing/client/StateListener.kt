/*
 * Callback passed to startConnection, with one hook for disconnection and one for readiness.
 */
package billing.client

interface StateListener {
    fun onBillingServiceDisconnected()
    fun onReady()
}
