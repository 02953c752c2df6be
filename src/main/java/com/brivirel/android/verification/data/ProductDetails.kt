package com.brivirel.android.verification.data

import androidx.annotation.Keep
import app.duration.format.DurationLabel

@Keep
data class ProductDetails(
    val period: DurationLabel,
    val price: Double,
    val currency: String
) {
    // A product with a non-zero period is a subscription
    val isSubscription = !period.isZero
}
