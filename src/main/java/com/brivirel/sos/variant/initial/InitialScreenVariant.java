/*
 * Ties this screen variant to VariantInitialOfferActivity through the ScreenVariant constructor.
 */
package com.brivirel.sos.variant.initial;

import com.brivirel.sos.variant.ScreenVariant;

public class InitialScreenVariant extends ScreenVariant {
    public InitialScreenVariant() {
        super(VariantInitialOfferActivity.class);
    }
}
