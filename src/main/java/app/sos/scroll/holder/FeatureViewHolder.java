/*
 * Binds one feature row: the item's ScrollEntry supplies the icon, title and subtitle, which are
 * set on views looked up once when the holder is made.
 */
package app.sos.scroll.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.sos.scroll.model.FeatureItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

import com.dailyburn.fasting.tracker.R;

public class FeatureViewHolder extends ItemViewHolder {

    public ImageView icon;
    public TextView title;
    public TextView text;

    public FeatureViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.ivIcon);
        title = view.findViewById(R.id.tvTitle);
        text = view.findViewById(R.id.tvText);
    }

    @Override
    public void bind(ListItem listItem) {
        FeatureItem item = (FeatureItem) listItem;
        // The entry's rank is passed as a drawable resource id, so it has to hold one.
        icon.setImageResource(item.feature.rank);
        title.setText(item.feature.title);
        text.setText(item.feature.subtitle);
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (FeatureItem)listItem;
    }

}
