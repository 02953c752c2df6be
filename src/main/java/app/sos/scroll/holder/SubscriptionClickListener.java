/*
 * Premium button handler for a subscription row; it casts the item's premiumHost to
 * ScrollActivityHolder and calls showOffer on its activity.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.offer.scroll.ScrollActivityHolder;
import app.sos.scroll.model.SubscriptionItem;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final SubscriptionItem item;

    public SubscriptionClickListener(SubscriptionItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ((ScrollActivityHolder) item.premiumHost).activity.showOffer();
    }

}
