/*
 * Replacement modes that BillingFlowParams can carry in its nullable replaceSkusProrationMode.
 */
package billing.client

enum class ProrationMode {
    IMMEDIATE_WITH_TIME_PRORATION,
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE,
    IMMEDIATE_WITHOUT_PRORATION,
    DEFERRED
}
