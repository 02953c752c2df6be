package app.offer.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.sos.variant.scroll.VariantScrollOfferActivity;

import app.sos.scroll.ScrollTargetListener;

/**
 * Updates Y coordinate of the activity's trialButton so that when it reaches list view
 * top boundary it stays there sticking to the top of the screen
 */
public class StickyHeaderScrollListener extends ScrollTargetListener {
    public final VariantScrollOfferActivity activity;

    public StickyHeaderScrollListener(VariantScrollOfferActivity activity, int targetPosition) {
        super(targetPosition);
        this.activity = activity;
    }

    @Override
    public void onScrollTarget(RecyclerView view, View targetView, int position) {
        // Lines up the button's bottom with the target's bottom, and with no target it sits at 0,
        // the top.
        float y = targetView == null ? 0 : targetView.getY() + targetView.getHeight() -
                activity.trialButton.getMeasuredHeight();
        // Once the target scrolls past the top the button stays pinned at 0 and never goes above
        // it.
        if (y < 0) {
            y = 0;
        }
        // position 2 moves the button below the list and hides it
        if (position == 2) {
            y = view.getY() + view.getHeight();
        }
        activity.trialButton.setY(y);
        // An exact 0 test works here because only the literal 0 from the null case or the clamp
        // can reach it.
        if (y == 0f) {
            // expand while stuck to the top
            if (!activity.trialButton.expanded) {
                activity.trialButton.expanded = true;
                // The flag check calls applyExpandedState once per change and not on every scroll
                // event.
                activity.trialButton.updateState();
            }
        } else {
            // collapse while away from the top
            if (activity.trialButton.expanded) {
                activity.trialButton.expanded = false;
                activity.trialButton.updateState();
            }
        }
        // Uses the same position test as the move below the list, so the button is hidden there
        // too.
        activity.trialButton.setVisibility(
                position == 2 ? View.INVISIBLE : View.VISIBLE
        );
    }
}
