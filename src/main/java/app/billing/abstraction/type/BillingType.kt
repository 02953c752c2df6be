/*
 * A closed set of billing kinds, each carrying a name; CustomBillingType accepts any string as its
 * name.
 */
package app.billing.abstraction.type

/**
 * Describes the type of billing.
 *
 */
sealed class BillingType(val name: String) {

    object GooglePlay : BillingType("google")

    object Huawei : BillingType("huawei")

    class CustomBillingType(type: String) : BillingType(type)

    companion object
}
