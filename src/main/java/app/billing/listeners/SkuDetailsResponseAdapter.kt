/*
 * Adapts the Play Billing SKU details callback to the app's own SkuDetailsResponseListener. Each
 * SkuDetails from the client is copied field by field into a SkuDetails2, with the subscription
 * and free-trial period strings wrapped in DurationLabel. The list then goes out together with the
 * converted BillingResult.
 */
package app.billing.listeners

import billing.client.SkuDetails2
import billing.client.SkuDetailsResponseListener
import app.duration.format.DurationLabel
import app.session.toAbstract
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingResult

internal class SkuDetailsResponseAdapter(
    private val skuDetailsResponseListener: SkuDetailsResponseListener
) : com.android.billingclient.api.SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        val result = billingResult.toAbstract()
        // A null list from the client becomes an empty list; prices, micros amounts, currency code
        // and original JSON pass through unchanged.
        val skuDetails = skuDetailsList?.map { gpSkuDetails ->
            SkuDetails2(
                originalJson = gpSkuDetails.originalJson,
                sku = gpSkuDetails.sku,
                period = DurationLabel(gpSkuDetails.subscriptionPeriod),
                priceAmountMicros = gpSkuDetails.priceAmountMicros,
                priceCurrencyCode = gpSkuDetails.priceCurrencyCode,
                price = gpSkuDetails.price,
                originalPriceAmountMicros = gpSkuDetails.originalPriceAmountMicros,
                freeTrialPeriod = DurationLabel(gpSkuDetails.freeTrialPeriod)
            )
        } ?: listOf()
        skuDetailsResponseListener.onSkuDetailsResponse(result, skuDetails)
    }
}
