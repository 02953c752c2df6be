/*
 * Binds a subscription row: the premium button gets the item's label and a click listener for that
 * item, and the info text shows only when the item has some.
 */
package app.sos.scroll.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.sos.scroll.model.SubscriptionItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

import com.dailyburn.fasting.tracker.R;

public class SubscriptionViewHolder extends ItemViewHolder {

    public TextView infoText;
    public TextView premiumButton;

    public SubscriptionViewHolder(View view) {
        super(view);
        infoText = itemView.findViewById(R.id.subscriptionInfoTextView);
        premiumButton = itemView.findViewById(R.id.btnPremium);
    }

    @Override
    public void bind(ListItem listItem) {
        SubscriptionItem item = (SubscriptionItem) listItem;

        // A fresh listener on each bind keeps a recycled holder pointing at the current item.
        premiumButton.setOnClickListener(new SubscriptionClickListener(item));
        premiumButton.setText(item.buttonText);

        infoText.setText(item.infoText);
        // TextUtils.isEmpty treats null and empty text alike, so either one hides the view.
        // Visibility is set on both branches because holders are reused.
        if (TextUtils.isEmpty(item.infoText)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (SubscriptionItem)listItem;
    }
}
