/*
 * Describes one SKU delivered to SkuDetailsResponseListener and carried by BillingFlowParams, with
 * prices held in micros.
 */
package billing.client

import app.duration.format.DurationLabel
import java.util.regex.Pattern

data class SkuDetails2(
    val originalJson: String?,
    val sku: String,
    val period: DurationLabel,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val price: String,
    val originalPriceAmountMicros: Long,
    val freeTrialPeriod: DurationLabel,
) {

    companion object {
        /**
         * Complementary single-character classes: in "€4,99" only '€' matches CURRENCY_CHARS.
         */
        internal val PRICE_CHARS: Pattern = Pattern.compile("[\\d., ]")
        internal val CURRENCY_CHARS: Pattern = Pattern.compile("[^\\d., ]")
    }
}
