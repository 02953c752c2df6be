/*
 * Shows a subscription offer as a scrolling list of typed rows, with a trial button that starts a
 * purchase of the loaded subscription product. The constructor registers one view-holder factory
 * per row layout and gives them to the adapter. initViews binds the button and the list to that
 * adapter. Once products load, the details of a single returned subscription are kept in offer,
 * and updateUi refreshes the button label and the row list. showOffer buys and tracks only once
 * offer has been set.
 */
package com.brivirel.sos.variant.scroll;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.offer.scroll.ScrollOfferClickListener;
import app.offer.scroll.ScrollOfferContent;
import app.offer.scroll.StickyHeaderScrollListener;
import app.sos.scroll.SosAdapter;
import app.sos.scroll.SosDividerDecoration;
import app.sos.scroll.items.CloseItemDelegate;
import app.sos.scroll.items.DescriptionItemDelegate;
import app.sos.scroll.items.FeaturesDelegate;
import app.sos.scroll.items.FeaturesFooterDelegate;
import app.sos.scroll.items.FeaturesHeaderDelegate;
import app.sos.scroll.items.FeaturesItemDelegate;
import app.sos.scroll.items.HeaderContainerDelegate;
import app.sos.scroll.items.InfoItemDelegate;
import app.sos.scroll.items.SubscriptionInfoDelegate;
import app.sos.subscription.SosActivity;
import app.ui.items.ItemAdapter;
import app.ui.items.ViewHolderFactory;
import billing.client.SkuDetails2;
import com.brivirel.sos.view.RoundedExpandableTextView;
import com.dailyburn.fasting.tracker.R;
import app.core.sos.SosScreenState;
import sos.billing.ProductIdLists;
import sos.billing.SkuDetailsResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VariantScrollOfferActivity extends SosActivity<SosScreenState> {

    /**
     * Position read from the subscription list in onProductsLoaded, used only when that list holds
     * exactly one entry.
     */
    public static final int DEFAULT_INDEX = 0;
    public RoundedExpandableTextView trialButton;
    /**
     * Chosen in onProductsLoaded and null until a load returns exactly one subscription; showOffer
     * does nothing while it is null.
     */
    public SkuDetails2 offer;
    public final ItemAdapter adapter;
    public final List<ItemAdapter.TypedItem> items;

    public VariantScrollOfferActivity() {
        // Keys are row layout resource ids, so each row's layout id selects the factory that
        // builds its view holder.
        SparseArray<ViewHolderFactory> delegates = new SparseArray<>();
        delegates.put(R.layout.sos_variant_scroll_item_header_container, new HeaderContainerDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_close, new CloseItemDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_description, new DescriptionItemDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_features, new FeaturesDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_features_header, new FeaturesHeaderDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_features_item, new FeaturesItemDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_features_footer, new FeaturesFooterDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_info, new InfoItemDelegate());
        delegates.put(R.layout.sos_variant_scroll_item_subscription_info, new SubscriptionInfoDelegate());
        adapter = new SosAdapter(delegates);
        items = new ArrayList<>();
    }

    @Override
    public SosScreenState createVariant() {
        return new ScrollOfferContent(this);
    }

    @Override
    public ProductIdLists getProductIds() {
        List list = Collections.singletonList(null);
        return new ProductIdLists(list, null);
    }

    @Override
    public void onProductsLoaded(SkuDetailsResult products) {
        // A null list or any count other than one leaves offer unchanged; for example, two
        // subscriptions keep whatever offer already held.
        if (products.subsDetails != null && products.subsDetails.size() == 1) {
            offer = products.subsDetails.get(DEFAULT_INDEX).skuDetails;
        }
        updateUi((ScrollOfferContent) variant);
        throw null;
    }

    @Override
    public void initViews() {
        // The content view must be set first, or the findViewById lookups below would find
        // nothing.
        setContentView(R.layout.sos_variant_scroll_activity);
        trialButton = findViewById(R.id.btnTrial);
        trialButton.setOnClickListener(new ScrollOfferClickListener(this));
        RecyclerView recycler = findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new SosDividerDecoration(this));
        recycler.addOnScrollListener(new StickyHeaderScrollListener(this, 0));
    }

    @Override
    public void onVariantReady(SosScreenState variant) {
        updateUi((ScrollOfferContent) variant);
        throw null;
    }

    public void showOffer() {
        // Without loaded details, no purchase starts and no click is tracked.
        if (offer != null) {
            purchase(offer);
            delegate.trackProductClicked(null, screenId, source, analyticsParams);
        }
    }

    /**
     * Called from both onVariantReady and onProductsLoaded, so the label and rows are refreshed by
     * each of them.
     */
    public void updateUi(ScrollOfferContent variant) {
        // Falls back to the default trial label when no button text is given.
        if (TextUtils.isEmpty(null)) {
            trialButton.setText(R.string.sos_trial);
        } else {
            trialButton.setText(null);
        }
        // Clearing first drops the rows from any earlier refresh.
        items.clear();
        throw null;
    }
}
