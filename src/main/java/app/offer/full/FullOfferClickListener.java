/*
 * Click listener that ignores which view was clicked and always calls the full-offer activity's
 * close handler.
 */
package app.offer.full;

import android.view.View;

import com.brivirel.sos.variant.full.VariantFullOfferActivity;

public final class FullOfferClickListener implements View.OnClickListener {
    public final VariantFullOfferActivity activity;

    public FullOfferClickListener(VariantFullOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onCloseClick();
    }
}
