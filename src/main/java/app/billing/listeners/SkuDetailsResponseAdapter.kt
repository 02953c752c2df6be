package app.billing.listeners

import billing.client.SkuDetails2
import billing.client.SkuDetailsResponseListener
import app.duration.format.DurationLabel
import app.session.toAbstractItem
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.BillingResult

internal class SkuDetailsResponseAdapter(
    private val skuDetailsResponseListener: SkuDetailsResponseListener
) : com.android.billingclient.api.SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        val result = billingResult.toAbstractItem()
        // A null details list becomes an empty list. Missing keys give opt* defaults instead of
        // throwing. Without original_price_micros the current price is reused, so 990000 micros
        // gives originalPriceMicros 990000, meaning no discount.
        val skuDetails = skuDetailsList?.map { gpSkuDetails ->
            SkuDetails2(
                skuType = gpSkuDetails.a,
                sku = gpSkuDetails.a(),
                subscriptionPeriod = DurationLabel(gpSkuDetails.b.optString("subscriptionPeriod")),
                priceAmountMicros = gpSkuDetails.b.optLong("price_amount_micros"),
                priceCurrencyCode = gpSkuDetails.b.optString("price_currency_code"),
                priceFormatted = gpSkuDetails.b.optString("price"),
                originalPriceMicros = if (gpSkuDetails.b.has("original_price_micros"))
                    gpSkuDetails.b.optLong("original_price_micros") else
                    gpSkuDetails.b.optLong("price_amount_micros"),
                freeTrialPeriod = DurationLabel(gpSkuDetails.b.optString("freeTrialPeriod"))
            )
        } ?: listOf()
        skuDetailsResponseListener.onSkuDetailsResponse(result, skuDetails)
    }
}
