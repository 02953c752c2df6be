/*
 * Generic adapter for mixed rows: each stored item carries its view type, onCreateViewHolder looks
 * up the factory registered for that type, and onBindViewHolder has the holder narrow and bind the
 * item. Callers fill the public items list and must notify the adapter themselves.
 */
package app.ui.items;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    public static class TypedItem {
        public final int viewType;
        public final ListItem item;

        public TypedItem(int viewType, ListItem item) {
            this.viewType = viewType;
            this.item = item;
        }
    }

    public final SparseArray<ViewHolderFactory> factories;
    public final List<TypedItem> items = new ArrayList<>();

    public ItemAdapter(SparseArray<ViewHolderFactory> factories) {
        this.factories = factories;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //noinspection rawtypes, necessary to apply the factory type properly
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // createItem turns the generic ListItem into the holder's own item type, and the raw
        // holder type lets bind accept it.
        ListItem listItem = viewHolder.createItem(items.get(position).item);
        //noinspection unchecked
        viewHolder.bind(listItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unregistered view type makes SparseArray.get return null, so the next line throws
        // NullPointerException.
        ViewHolderFactory factory = factories.get(viewType);
        return factory.createViewHolder(parent.getContext(), parent);
    }
}
