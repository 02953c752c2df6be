/*
 * Holder for spacer rows, which show no data: bind casts to SpacerItem and then calls the empty
 * bindEmpty.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.sos.scroll.model.SpacerItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

public class SpacerViewHolder extends ItemViewHolder {

    public SpacerViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ListItem listItem) {
        SpacerItem item = (SpacerItem) listItem;

        bindEmpty();
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (SpacerItem) listItem;
    }

    /**
     * Does nothing, so a spacer row keeps whatever its inflated layout shows.
     */
    public void bindEmpty() {
    }

}
