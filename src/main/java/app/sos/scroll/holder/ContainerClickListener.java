/*
 * Click handler for a container row's close button; it casts the item's content to
 * ScrollActivityRef and calls onCloseClick on its activity.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.offer.scroll.ScrollActivityRef;
import app.sos.scroll.model.ContainerItem;

public final class ContainerClickListener implements View.OnClickListener {
    public final ContainerItem item;

    public ContainerClickListener(ContainerItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ((ScrollActivityRef) item.content).activity.onCloseClick();
    }

}
