package com.brivirel.sos.variant;

import android.os.Bundle;

import app.core.sos.SosScreenState;
import app.sos.subscription.SosActivity;

/**
 * Minimum type description for the screen variant
 */
public abstract class ScreenVariant {

    /**
     * The activity opened for this variant; fixed at construction and never reassigned.
     */
    public final Class<? extends SosActivity<? extends SosScreenState>> variantActivityClass;

    public ScreenVariant(Class<? extends SosActivity<? extends SosScreenState>> variantActivityClass) {
        this.variantActivityClass = variantActivityClass;
    }

    /**
     * Provide a set of variant additional params
     *
     * @return bundle
     */
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // Uses the runtime subclass name, so every subclass reports itself correctly without
        // overriding; overrides should keep this key.
        bundle.putString("screen variant", this.getClass().getName());
        return bundle;
    }
}
