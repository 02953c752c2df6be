/*
 * Click listener that ignores which view was clicked and always calls the initial-offer activity's
 * close handler.
 */
package app.offer.initial;

import android.view.View;

import com.brivirel.sos.variant.initial.VariantInitialOfferActivity;

public final class InitialOfferClickListener implements View.OnClickListener {
    public final VariantInitialOfferActivity activity;

    public InitialOfferClickListener(VariantInitialOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCloseClick();
    }
}
