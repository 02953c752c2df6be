/*
 * Contract for building item view holders, registered per view type in ItemAdapter.
 */
package app.ui.items;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Factory for {@link ItemViewHolder}s
 */
public interface ViewHolderFactory {
    ItemViewHolder<? extends ListItem> createViewHolder(Context context, ViewGroup parent);
}
