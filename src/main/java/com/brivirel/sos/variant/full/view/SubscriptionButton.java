/*
 * A FrameLayout that inflates its own subscription-button layout into itself and exposes the
 * inflated child views as public fields for callers to fill in directly. Every constructor ends by
 * calling initViews, so the fields are set once construction returns.
 */
package com.brivirel.sos.variant.full.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

public class SubscriptionButton extends FrameLayout {

    public View contentView;
    public TextView titleTextView;
    public TextView priceTextView;
    public TextView savingSubscriptionView;
    public View ctaContentView;
    public ImageView ctaImageView;
    public TextView ctaTextView;





    public SubscriptionButton(Context context) {
        super(context);
        initViews();
    }


    /**
     * Passing this as the root attaches the inflated layout as a child of this view, which is why
     * the following findViewById calls search inside it; an id absent from that layout leaves its
     * field null.
     */
    public final void initViews() {
        View.inflate(getContext(), R.layout.sos_variant_full_subscription_button, this);

        contentView = findViewById(R.id.contentView);
        titleTextView = findViewById(R.id.titleTextView);
        priceTextView =findViewById(R.id.priceTextView);
        ctaContentView = findViewById(R.id.ctaContent);
        ctaImageView = findViewById(R.id.ctaImage);
        ctaTextView = findViewById(R.id.ctaText);
        savingSubscriptionView = findViewById(R.id.savingSubscriptionView);

    }

    public SubscriptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SubscriptionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SubscriptionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
