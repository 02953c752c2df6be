/*
 * Pairs a numeric response code with an optional debug message.
 */
package billing.client

data class BillingResult(val responseCode: Int, val debugMessage: String?)
