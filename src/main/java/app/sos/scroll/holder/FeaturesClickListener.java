/*
 * Premium button handler for a features row; it casts the item's host to ScrollActivityHolder and
 * calls showOffer on its activity.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.offer.scroll.ScrollActivityHolder;
import app.sos.scroll.model.FeaturesItem;

public final class FeaturesClickListener implements View.OnClickListener {

    public final FeaturesItem item;

    public FeaturesClickListener(FeaturesItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ((ScrollActivityHolder) item.host).activity.showOffer();
    }

}
