/*
 * Click listener that ignores which view was clicked and always asks the scroll-offer activity to
 * show its offer.
 */
package app.offer.scroll;

import android.view.View;

import com.brivirel.sos.variant.scroll.VariantScrollOfferActivity;

public final class ScrollOfferClickListener implements View.OnClickListener {
    public final VariantScrollOfferActivity activity;

    public ScrollOfferClickListener(VariantScrollOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showOffer();
    }
}
