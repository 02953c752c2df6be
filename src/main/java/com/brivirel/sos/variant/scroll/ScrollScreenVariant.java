/*
 * Binds this screen variant to VariantScrollOfferActivity by passing that class to the
 * ScreenVariant constructor.
 */
package com.brivirel.sos.variant.scroll;

import com.brivirel.sos.variant.ScreenVariant;

public class ScrollScreenVariant extends ScreenVariant {

    public ScrollScreenVariant() {
        super(VariantScrollOfferActivity.class);
    }
}
