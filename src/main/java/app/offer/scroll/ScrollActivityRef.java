/*
 * Mutable holder that exposes a scroll-offer activity reference through the
 * ContainerItem.ContainerContent interface.
 */
package app.offer.scroll;

import com.brivirel.sos.variant.scroll.VariantScrollOfferActivity;

import app.sos.scroll.model.ContainerItem;

public final class ScrollActivityRef implements ContainerItem.ContainerContent {
    public VariantScrollOfferActivity activity;
}
