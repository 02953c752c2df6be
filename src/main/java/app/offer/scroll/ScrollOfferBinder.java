/*
 * Mutable holder that exposes a scroll-offer activity reference through the CloseItem.CloseHost
 * interface.
 */
package app.offer.scroll;

import com.brivirel.sos.variant.scroll.VariantScrollOfferActivity;

import app.sos.scroll.model.CloseItem;

public final class ScrollOfferBinder implements CloseItem.CloseHost {
    public VariantScrollOfferActivity activity;
}
