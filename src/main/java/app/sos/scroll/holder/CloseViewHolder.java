/*
 * Binds the close row by attaching, to its close button, a click listener for the item being
 * bound.
 */
package app.sos.scroll.holder;

import android.view.View;

import app.sos.scroll.model.CloseItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

import com.dailyburn.fasting.tracker.R;

public class CloseViewHolder extends ItemViewHolder {

    public CloseViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ListItem listItem) {
        CloseItem item = (CloseItem) listItem;

        // A new listener on each bind keeps a recycled holder acting for the item it now shows.
        itemView.findViewById(R.id.btnClose).setOnClickListener(new CloseClickListener(item));
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (CloseItem)listItem;
    }
}
