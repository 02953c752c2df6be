/*
 * Mutable holder that exposes a scroll-offer activity reference through the
 * FeaturesItem.PremiumHost interface.
 */
package app.offer.scroll;

import com.brivirel.sos.variant.scroll.VariantScrollOfferActivity;

import app.sos.scroll.model.FeaturesItem;

public final class ScrollActivityHolder implements FeaturesItem.PremiumHost {
    public VariantScrollOfferActivity activity;
}
