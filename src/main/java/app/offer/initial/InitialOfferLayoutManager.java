/*
 * Linear layout manager that keeps the standard vertical layout but refuses vertical scrolling of
 * its rows.
 */
package app.offer.initial;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivirel.sos.variant.initial.VariantInitialOfferActivity;

public class InitialOfferLayoutManager extends LinearLayoutManager {
    public InitialOfferLayoutManager(VariantInitialOfferActivity activity, Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling vertically on touch.
        return false;
    }
}
