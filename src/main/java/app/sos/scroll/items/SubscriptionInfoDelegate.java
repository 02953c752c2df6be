/*
 * Pairs one layout with one holder type: the layout id goes to LayoutViewHolderFactory once at
 * construction, and createViewHolder wraps the view inflateLayout returns, given the context and
 * parent.
 */
package app.sos.scroll.items;

import android.content.Context;
import android.view.ViewGroup;

import app.sos.scroll.holder.SubscriptionViewHolder;
import app.ui.items.ItemViewHolder;
import app.ui.items.LayoutViewHolderFactory;
import com.dailyburn.fasting.tracker.R;

/**
 * Builds the SubscriptionViewHolder of the scroll offer's sos_variant_scroll_item_subscription_info rows.
 */
public class SubscriptionInfoDelegate extends LayoutViewHolderFactory {

    public SubscriptionInfoDelegate() {
        super(R.layout.sos_variant_scroll_item_subscription_info);
    }

    @Override
    public ItemViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Each call builds a new holder around a new view taken from inflateLayout.
        return new SubscriptionViewHolder(inflateLayout(context, parent));
    }
}
