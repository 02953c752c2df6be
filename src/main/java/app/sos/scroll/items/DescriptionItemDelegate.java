/*
 * Pairs one layout with one holder type: the layout id goes to LayoutViewHolderFactory once at
 * construction, and createViewHolder wraps the view inflateLayout returns.
 */
package app.sos.scroll.items;

import android.content.Context;
import android.view.ViewGroup;

import app.sos.scroll.holder.PlainTextViewHolder;
import app.ui.items.ItemViewHolder;
import app.ui.items.LayoutViewHolderFactory;
import com.dailyburn.fasting.tracker.R;

/**
 * Builds the PlainTextViewHolder of the scroll offer's sos_variant_scroll_item_description rows.
 */
public class DescriptionItemDelegate extends LayoutViewHolderFactory {

    public DescriptionItemDelegate() {
        super(R.layout.sos_variant_scroll_item_description);
    }

    @Override
    public ItemViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Each call builds a new holder around a new view taken from inflateLayout.
        return new PlainTextViewHolder(inflateLayout(context, parent));
    }
}
