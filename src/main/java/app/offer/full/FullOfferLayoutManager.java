/*
 * Linear layout manager that keeps the standard vertical layout but refuses vertical scrolling.
 */
package app.offer.full;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivirel.sos.variant.full.VariantFullOfferActivity;

public class FullOfferLayoutManager extends LinearLayoutManager {
    public FullOfferLayoutManager(VariantFullOfferActivity activity, Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling its rows vertically on touch.
        return false;
    }
}
