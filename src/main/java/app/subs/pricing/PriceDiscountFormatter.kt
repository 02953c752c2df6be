/*
 * Formats how much cheaper the first product's price is than the second's, as a negative rounded
 * percentage.
 */
package app.subs.pricing

import app.offer.pricing.DiscountCalculator
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToInt

class PriceDiscountFormatter {

    init {
        // The configured currency format is created but not kept.
        DecimalFormat.getCurrencyInstance(Locale.getDefault()).maximumFractionDigits = 2
    }

    fun formatDiscount(purchaseData1: DiscountCalculator, purchaseData2: DiscountCalculator): String {
        val purchasePrice = purchaseData1.config.skuDetails.priceAmountMicros
        val currentPurchasePrice = purchaseData2.config.skuDetails.priceAmountMicros

        // Example: 6,000,000 and 10,000,000 micros give (1 − 0.6) × 100 = 40, shown as "-40%".
        return "-${((1 - purchasePrice.toDouble() / currentPurchasePrice) * 100).roundToInt()}%"
    }
}
