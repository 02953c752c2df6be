/*
 * Activity for the full-screen offer variant. initViews inflates the layout, looks up its views
 * and gathers the three subscription buttons into one ordered list. It also attaches a
 * FullOfferClickListener to the close button. createVariant supplies a FullOfferContent as the
 * screen state. onVariantReady then feeds that state's feature list to a FeatureAdapter and puts
 * it on the recycler view. onVariantReady relies on recyclerView having been assigned by
 * initViews, so views must be initialised before the variant is delivered, or the adapter call
 * fails with a NullPointerException.
 */
package com.brivirel.sos.variant.full;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.sos.SosScreenState;
import app.offer.full.FullOfferClickListener;
import app.offer.full.FullOfferLayoutManager;
import app.offer.full.FullOfferContent;
import app.offer.full.ui.FeatureAdapter;
import app.sos.subscription.SosActivity;
import sos.billing.ProductIdLists;
import sos.billing.SkuDetailsResult;

import com.brivirel.sos.variant.full.view.SubscriptionButton;
import com.dailyburn.fasting.tracker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity for the full screen offer variant
 */
public class VariantFullOfferActivity extends SosActivity<SosScreenState> {

    /**
     * These view fields stay null until initViews assigns them from the inflated layout.
     */
    public ConstraintLayout constraintLayout;
    public TextView titleTextView;
    public View closeButton;
    public RecyclerView recyclerView;
    /**
     * Holds the buttons in layout order: first, second, third.
     */
    public List<SubscriptionButton> subscriptionButtons = new ArrayList<>();
    public TextView costInfoTextView;
    public FrameLayout headerLayout;

    public ImageView headerImage;

    @Override
    public SosScreenState createVariant() {
        // The state returned here is what onVariantReady later casts to FullOfferContent.
        return new FullOfferContent();
    }

    @Override
    public ProductIdLists getProductIds() {
        new ArrayList<>();
        throw null;
    }

    @Override
    public void onVariantReady(SosScreenState pModel) {
        // The cast only holds for the FullOfferContent that createVariant returns; any other state
        // type throws ClassCastException.
        FeatureAdapter adapter = new FeatureAdapter(((FullOfferContent) pModel).features);
        // The activity is passed in both constructor arguments.
        FullOfferLayoutManager layoutManager = new FullOfferLayoutManager(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Refreshes the list once, after the adapter and layout manager are both in place.
        adapter.notifyDataSetChanged();
        throw null;
    }

    @Override
    public void initViews() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.sos_variant_full_activity);
        constraintLayout = findViewById(R.id.constraintLayout);
        titleTextView = findViewById(R.id.titleTextView);
        closeButton = findViewById(R.id.closeButton);
        recyclerView = findViewById(R.id.recyclerView);
        costInfoTextView = findViewById(R.id.costInfoTextView);
        headerImage = findViewById(R.id.headerImage);
        headerLayout = findViewById(R.id.headerLayout);

        // Clearing first keeps the list at three entries if initViews runs again, instead of
        // adding duplicates.
        subscriptionButtons.clear();
        SubscriptionButton first = findViewById(R.id.firstButton);
        SubscriptionButton second = findViewById(R.id.secondButton);
        SubscriptionButton third = findViewById(R.id.thirdButton);
        subscriptionButtons.addAll(Arrays.asList(
                first, second, third
        ));

        // The listener receives this activity so a close tap can act on it.
        closeButton.setOnClickListener(new FullOfferClickListener(this));
    }

    @Override
    public void onProductsLoaded(SkuDetailsResult skuDetails) {
        if (skuDetails.subsDetails != null) {
            new ArrayList<>();
            throw null;
        }
    }

}
