/*
 * Pairs one layout with one holder type: the constructor hands the layout id to
 * LayoutViewHolderFactory, and createViewHolder wraps what inflateLayout returns.
 */
package app.sos.scroll.items;

import android.content.Context;
import android.view.ViewGroup;

import app.sos.scroll.holder.FeatureViewHolder;
import app.ui.items.ItemViewHolder;
import app.ui.items.LayoutViewHolderFactory;
import com.dailyburn.fasting.tracker.R;

/**
 * Builds the FeatureViewHolder of the scroll offer's sos_variant_scroll_item_features_item rows.
 */
public class FeaturesItemDelegate extends LayoutViewHolderFactory {

    public FeaturesItemDelegate() {
        super(R.layout.sos_variant_scroll_item_features_item);
    }

    @Override
    public ItemViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Each call builds a new holder around a new view taken from inflateLayout.
        return new FeatureViewHolder(inflateLayout(context, parent));
    }
}
