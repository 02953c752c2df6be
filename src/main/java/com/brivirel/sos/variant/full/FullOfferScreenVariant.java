/*
 * ScreenVariant that always opens VariantFullOfferActivity, which the no-argument constructor
 * fixes.
 */
package com.brivirel.sos.variant.full;

import com.brivirel.sos.variant.ScreenVariant;

/**
 * The full screen offer variant
 */
public class FullOfferScreenVariant extends ScreenVariant {
    public FullOfferScreenVariant() {
        super(VariantFullOfferActivity.class);
    }
}
