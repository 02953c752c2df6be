/*
 * Binds a feature title row by copying the item's title into a text view that is looked up once,
 * in the constructor.
 */
package app.sos.scroll.holder;

import android.view.View;
import android.widget.TextView;

import app.sos.scroll.model.FeatureTitleItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

import com.dailyburn.fasting.tracker.R;

public class FeatureTitleViewHolder extends ItemViewHolder {

    public TextView titleText;

    public FeatureTitleViewHolder(View view) {
        super(view);
        // SosDividerDecoration also looks up this id inside the same row to place its first
        // divider line.
        titleText = view.findViewById(R.id.titleFeaturesTextView);
    }

    @Override
    public void bind(ListItem listItem) {
        FeatureTitleItem item = (FeatureTitleItem) listItem;
        titleText.setText(item.title);
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (FeatureTitleItem) listItem;
    }
}
