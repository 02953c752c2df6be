package app.purchase.converter

import app.billing.abstraction.type.BillingType

class BillingTypeConverter {

    fun toKey(billingType: BillingType) = billingType.name

    // A missing value is treated as Google Play billing
    fun fromKey(data: String?) = when (data) {
        // Any key other than the two known ones becomes a custom type carrying that key, so
        // decoding never fails.
        null -> BillingType.GooglePlay
        "google" -> BillingType.GooglePlay
        "huawei" -> BillingType.Huawei
        else -> BillingType.CustomBillingType(data)
    }

}
