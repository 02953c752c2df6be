/*
 * Binds a plain text row by setting the item's text on the holder's root view.
 */
package app.sos.scroll.holder;

import android.view.View;
import android.widget.TextView;

import app.sos.scroll.model.PlainTextItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

public class PlainTextViewHolder extends ItemViewHolder {

    public TextView textView;

    public PlainTextViewHolder(View view) {
        super(view);
        // The row's root view must itself be a TextView, or this cast throws when the holder is
        // created.
        textView = (TextView)view;
    }

    @Override
    public void bind(ListItem listItem) {
        PlainTextItem item = (PlainTextItem) listItem;
        textView.setText(item.text);
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (PlainTextItem) listItem;
    }
}
