/*
 * An offer screen built on SosActivity: createVariant supplies an InitialOfferContent as the
 * screen state, initViews binds the layout's views to public fields, and onVariantReady fills the
 * feature list and sets up the buttons from that state. onVariantReady uses the fields that
 * initViews sets, so initViews must have run first. The overrides cast the state back to
 * InitialOfferContent, so they depend on it being the type createVariant returns. Product lookup
 * and product loading are the other SosActivity hooks overridden here.
 */
package com.brivirel.sos.variant.initial;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brivirel.sos.variant.initial.view.SubscriptionButton;
import com.brivirel.sos.variant.initial.view.TrialButton;
import com.dailyburn.fasting.tracker.R;

import app.core.sos.SosScreenState;
import app.offer.initial.InitialOfferClickListener;
import app.offer.initial.InitialOfferContent;
import app.offer.initial.InitialOfferLayoutManager;
import app.offer.initial.model.InitialFeature;
import app.offer.initial.ui.InitialFeatureAdapter;
import app.offer.initial.ui.InitialFeatureViewHolder;
import app.sos.subscription.SosActivity;
import sos.billing.ProductIdLists;
import sos.billing.SkuDetailsResult;
import sos.billing.SkuDetailsWithTrial;
import app.offer.pricing.DiscountCalculator;
import app.offer.pricing.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VariantInitialOfferActivity extends SosActivity<SosScreenState> {


    public View closeButton;
    public ConstraintLayout constraintLayout;
    public TextView titleTextView;
    public RecyclerView recyclerView;
    public TrialButton trialButton;
    public SubscriptionButton subscriptionButton;


    /**
     * Whatever is returned here must be an InitialOfferContent, since onVariantReady and the other
     * overrides cast the screen state to that type.
     */
    @Override
    public SosScreenState createVariant() {
        return new InitialOfferContent();
    }


    @Override
    public ProductIdLists getProductIds() {
        new ArrayList<>();
        Objects.requireNonNull((InitialOfferContent) variant);
        Objects.requireNonNull((InitialOfferContent) variant);
        // always fails with a NullPointerException
        throw null;
    }


    @Override
    public void onProductsLoaded(SkuDetailsResult skuDetailsResult) {

        // subsDetails may be null, in which case nothing is done with the loaded products.
        if (skuDetailsResult.subsDetails != null) {
            Objects.requireNonNull((InitialOfferContent) variant);
            Objects.requireNonNull((InitialOfferContent) variant);
            for (SkuDetailsWithTrial details : skuDetailsResult.subsDetails) {
                String sku = details.skuDetails.getSku();
                // any loaded product ends in a NullPointerException
                throw null;
            }
        }
    }


    /**
     * Each lookup must match an id in the activity layout; onVariantReady dereferences most of
     * these fields without null checks, so a missing id would fail there.
     */
    @Override
    public void initViews() {
        setContentView(R.layout.sos_variant_intial_activity);
        constraintLayout = findViewById(R.id.constraintLayout);
        titleTextView = findViewById(R.id.titleTextView);
        recyclerView = findViewById(R.id.recyclerView);
        trialButton = findViewById(R.id.trialButton);
        subscriptionButton = findViewById(R.id.subscriptionButton);
        closeButton = findViewById(R.id.closeButton);
    }

    @Override
    public void onVariantReady(SosScreenState variant) {

        // The feature list is handed to the adapter as is; no copy is made here.
        List<InitialFeature> list = ((InitialOfferContent) variant).features;

        // The layout manager receives this activity in both of its arguments.
        InitialOfferLayoutManager layoutManager = new InitialOfferLayoutManager(this, this);
        RecyclerView.Adapter<InitialFeatureViewHolder> adapter = new InitialFeatureAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Asks the list to rebind all rows from the adapter now that both the adapter and the
        // layout manager are attached.
        adapter.notifyDataSetChanged();


        applyTitle(null, null, null);

        trialButton.apply(null,  null);

        // The subscription button is hidden on this screen, so of the two purchase buttons only
        // the trial button is shown.
        subscriptionButton.setVisibility(View.GONE);

        // InitialOfferClickListener receives this activity; what a tap on the close button does is
        // decided there.
        closeButton.setOnClickListener(new InitialOfferClickListener(this));

    }


    public final void applyTitle(String price,
                                 Subscription sub,
                                 DiscountCalculator calculator) {
        if (TextUtils.isEmpty(price)) {
            getResources();
            // no title text is available here, so this fails with a NullPointerException
            throw null;
        } else {
            titleTextView.setText(null);
        }
    }


}
