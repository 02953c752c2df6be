/*
 * Shows a container row. It places or hides the close button according to the item's anchor, then
 * inflates the item's layout into the content container. The inflated layout id is cached in
 * layoutRes, so a recycled holder inflates again only when the bound item asks for a different
 * layout.
 */
package app.sos.scroll.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sos.scroll.model.ContainerItem;
import app.ui.items.ItemViewHolder;
import app.ui.items.ListItem;

import com.dailyburn.fasting.tracker.R;

public class ContainerViewHolder extends ItemViewHolder {

    public ViewGroup container;
    public View closeButton;
    /**
     * Layout id currently inflated into container; bind compares it with the item's id to decide
     * whether to inflate again.
     */
    public int layoutRes;

    public ContainerViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.contentContainer);
        closeButton = itemView.findViewById(R.id.btnClose);
    }

    @Override
    public void bind(ListItem listItem) {
        ContainerItem item = (ContainerItem) listItem;

        // Chosen by anchor ordinal: 0 puts the button at the left, 1 at the right, and any other
        // ordinal hides it.
        switch (item.alignment.ordinal()) {
            case 0:
                placeCloseButton(Gravity.LEFT);
                break;
            case 1:
                placeCloseButton(Gravity.RIGHT);
                break;
            case 2:
                closeButton.setVisibility(View.GONE);
                break;
            default:
                closeButton.setVisibility(View.GONE);
                break;
        }

        // Set on every bind, even when the button is hidden, so the listener always holds the
        // current item.
        closeButton.setOnClickListener(new ContainerClickListener(item));

        if (layoutRes != item.layoutRes) {
            // Clearing first keeps a single inflated layout in the container.
            container.removeAllViews();
            layoutRes = item.layoutRes;
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            inflater.inflate(layoutRes, container);
        }
    }

    /**
     * The button's layout params must be FrameLayout params; requestLayout makes the new gravity
     * take effect.
     */
    public final void placeCloseButton(int gravity) {
        closeButton.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams)closeButton.getLayoutParams()).gravity = gravity;
        closeButton.requestLayout();
    }

    @Override
    public ListItem createItem(ListItem listItem) {
        return (ContainerItem)listItem;
    }
}
