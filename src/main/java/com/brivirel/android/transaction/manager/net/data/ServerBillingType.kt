/*
 * Names the billing type sent to the server: two fixed singletons for known names, and a class
 * that carries any other name.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
sealed class ServerBillingType(val name: String) {

    object GoogleBilling : ServerBillingType(GOOGLE_BILLING_TYPE)
    object HuaweiBilling : ServerBillingType(HUAWEI_BILLING_TYPE)

    /**
     * Each instance is a new object, so it is compared by reference, not by name.
     */
    class CustomBillingType(type: String) : ServerBillingType(type)

    companion object {
        const val GOOGLE_BILLING_TYPE = "google"
        const val HUAWEI_BILLING_TYPE = "huawei"
    }
}
