/*
 * Click handler that asks the screen's activity to close; it reaches the activity by casting the
 * close item's host to ScrollOfferBinder, so that host must be one.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.offer.scroll.ScrollOfferBinder;
import app.sos.scroll.model.CloseItem;

public final class CloseClickListener implements View.OnClickListener {
    public final CloseItem item;

    public CloseClickListener(CloseItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ((ScrollOfferBinder) item.host).activity.onCloseClick();
    }

}
