package app.ui.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder for {@link ItemAdapter}.
 *
 * @param <T> The item type bound by the holder
 * @see ViewHolderFactory
 */
public abstract class ItemViewHolder<T extends ListItem> extends RecyclerView.ViewHolder {

    /**
     * ItemAdapter calls createItem and then bind at every bind, so createItem runs again on each
     * rebind and not once per holder.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Converts the abstract list item to the type the holder binds.
     *
     * @param item The abstract list item
     * @return The item object of the type which is acceptable for binding with the holder.
     */
    public abstract T createItem(ListItem item);

    /**
     * Bind the item data with the view through the holder
     *
     * @param item The clarified item for the view holder
     */
    public abstract void bind(T item);
}
