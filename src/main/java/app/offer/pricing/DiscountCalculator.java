/*
 * Computes, in whole percent, how much cheaper one subscription offer is than repeating a base
 * offer to cover the same span, using SKU prices in micros.
 */
package app.offer.pricing;

import sos.billing.SkuDetailsWithTrial;

public class DiscountCalculator {
    public final SkuDetailsWithTrial config;
    public final Subscription current;

    public DiscountCalculator(SkuDetailsWithTrial config, Subscription current) {
        this.config = config;
        this.current = current;
    }

    public int discountPercent(DiscountCalculator baseConfig) {
        // Throws unless this subscription is after the base one by Subscription.isAfter; equal
        // subscriptions also throw.
        if (!current.isAfter(baseConfig.current)) {
            throw new IllegalArgumentException("compared period can't be less than current");
        }
        long currentPrice = config.skuDetails.getPriceAmountMicros();
        long basePrice = baseConfig.config.skuDetails.getPriceAmountMicros();
        Subscription baseCurrent = baseConfig.current;
        Subscription current = this.current;
        int fullPeriodsCount = baseCurrent.period.countInOtherPeriod(current.period);
        int fullPeriodRatio = current.quantity * fullPeriodsCount;
        // Integer division truncates: e.g. a period count of 12, quantity 1 and base quantity 1
        // gives 12; base price 10,000,000 makes 120,000,000, and a current price of 90,000,000
        // returns 25.
        int ratioOverBase = fullPeriodRatio / baseCurrent.quantity;
        double fullPeriodPrice = basePrice * ratioOverBase;
        double discount = fullPeriodPrice - currentPrice;
        double discountRatio = discount / fullPeriodPrice;
        return ((int) (discountRatio * 100));
    }
}
