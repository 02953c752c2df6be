/*
 * Rx BiFunction that pairs the in-app details with the subscription details, both loaded together,
 * into one SkuDetailsResult. The shared INSTANCE holds no state.
 */
package sos.billing;

import billing.client.SkuDetails2;
import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Joins the in-app and subscription details loaded together into one result.
 */
public final class ProductsResultCombiner implements BiFunction<List<SkuDetails2>, List<SkuDetailsWithTrial>, SkuDetailsResult> {
    public static final ProductsResultCombiner INSTANCE = new ProductsResultCombiner();

    @Override
    public SkuDetailsResult apply(List<SkuDetails2> inApps, List<SkuDetailsWithTrial> subscriptions) {
        // The result takes subscriptions first, the reverse of apply's parameter order.
        return new SkuDetailsResult(subscriptions, inApps);
    }
}
