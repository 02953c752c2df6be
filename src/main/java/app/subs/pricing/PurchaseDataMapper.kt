/*
 * Looks up the subscription SKU matching productId and derives a Subscription from its ISO billing
 * period and free-trial period. It returns both wrapped in a DiscountCalculator, or null when
 * subsDetails is null or no SKU matches.
 */
package app.subs.pricing

import app.offer.pricing.DiscountCalculator
import app.offer.pricing.Subscription
import sos.billing.SkuDetailsResult
import com.brivirel.sos.core.data.Period

class PurchaseDataMapper {

    fun toPurchaseData(details: SkuDetailsResult, productId: String): DiscountCalculator? {
        return details.subsDetails
            ?.firstOrNull { it.skuDetails.sku == productId }
            ?.let { skuDetails ->
                val subscriptionPeriod = skuDetails.skuDetails.period
                // "P3M" and "P6M" map to MONTH with counts 3 and 6. An unknown code gives a null
                // period and a count of 1 through the fallback below, and a null isoText throws.
                val period = when (subscriptionPeriod.isoText!!) {
                    "P1W" -> Period.WEEK
                    "P1M" -> Period.MONTH
                    "P3M" -> Period.MONTH
                    "P6M" -> Period.MONTH
                    "P1Y" -> Period.YEAR
                    else -> null
                }
                val periodCount = when (subscriptionPeriod.isoText!!) {
                    "P1W" -> 1
                    "P1M" -> 1
                    "P3M" -> 3
                    "P6M" -> 6
                    "P1Y" -> 1
                    else -> null
                }

                val subscription = Subscription(
                    skuDetails.skuDetails.sku,
                    period,
                    periodCount ?: 1,
                    skuDetails.skuDetails.freeTrialPeriod.isZero.not(),
                    skuDetails.skuDetails.freeTrialPeriod.totalDays
                )

                DiscountCalculator(skuDetails, subscription)
            }
    }
}
