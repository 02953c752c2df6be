/*
 * Holder for locale rows that shows nothing from its item: bind only casts to LocaleItem and calls
 * the empty bindEmpty.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.sos.scroll.model.LocaleItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

public class LocaleViewHolder extends ItemViewHolder {

    public LocaleViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ListItem listItem) {
        // The cast still rejects items of any other type with a ClassCastException.
        LocaleItem item = (LocaleItem) listItem;

        bindEmpty();
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (LocaleItem) listItem;
    }

    public void bindEmpty() {
    }

}
