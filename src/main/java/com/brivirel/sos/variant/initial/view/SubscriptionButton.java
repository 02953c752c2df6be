/*
 * A rounded subscription button that inflates its own layout and is filled in through two apply
 * overloads. One sets the title and background color from a Label. The other shows the cost and an
 * optional saving badge by comparing two DiscountCalculator objects. The saving path also reveals
 * an info line that applyInfoText builds from a UIUtils string id. Each constructor runs init, so
 * the child views exist before any apply call.
 */
package com.brivirel.sos.variant.initial.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import app.offer.initial.model.Label;
import app.offer.pricing.DiscountCalculator;
import app.offer.pricing.Subscription;

/**
 * Button which shows subscription
 */

public class SubscriptionButton extends FrameLayout {

    private View buttonContentView;
    private TextView titleTextView;
    private TextView costTextView;
    private TextView infoTextView;
    private TextView savingSubscriptionView;


    public SubscriptionButton(Context context) {
        super(context);
        init();
    }


    private void init() {
        View.inflate(getContext(), R.layout.sos_variant_subscription_button, this);

        buttonContentView = findViewById(R.id.buttonContentView);
        savingSubscriptionView = findViewById(R.id.savingSubscriptionView);
        titleTextView = findViewById(R.id.titleTextView);
        costTextView = findViewById(R.id.priceTextView);
        infoTextView = findViewById(R.id.infoTextView);
    }

    /**
     * label must be non-null. An empty label.text falls back to a title that UIUtils chooses from
     * the subscription's period and quantity, and that choice throws for periods or month counts
     * it does not map. label.count is used as a color resource id.
     */
    public void apply(Label label, Subscription subscription) {
        if (!TextUtils.isEmpty(label.text)) {
            titleTextView.setText(label.text);
        } else {
            titleTextView.setText(UIUtils.convertToButtonTitle(subscription));
        }
        Resources resources = getContext().getResources();
        float r = resources.getDimension(R.dimen.sos_initial_button_radius);
        // Eight equal radii round all four corners with the same x and y radius; the null inset
        // and inner radii make the shape solid.
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(getContext().getColor(label.count));
        buttonContentView.setBackground(shapeDrawable);
    }


    /**
     * The badge and the info line are only ever made visible here; nothing in this class hides
     * them again, so a reused button keeps them from an earlier call.
     */
    public void apply(DiscountCalculator calculator, DiscountCalculator current, boolean showSaving, boolean showActive) {
        // The badge applies only when calculator's subscription compares as after current's, as
        // decided by isAfter.
        boolean isOtherSubscription = calculator.current.isAfter(current.current);
        if (showSaving && isOtherSubscription) {
            savingSubscriptionView.setVisibility(View.VISIBLE);
            // discountPercent measured against current supplies the integer that is formatted into
            // the save-mark string.
            int discount = calculator.discountPercent(current);
            savingSubscriptionView.setText(getContext()
                    .getString(R.string.sos_initial_save_mark, discount));
            // The info line describes current, the subscription being compared against, with
            // current's own price.
            applyInfoText(current);
        }
        // The price shown is calculator's even when only showActive is true; with both flags
        // false, the cost text keeps its previous value.
        if (showActive || showSaving) {
            costTextView.setText(calculator.config.skuDetails.getPrice());
        }
    }

    /**
     * convertToInfoText maps only years, weeks and 1- or 3-month periods, so a 6-month
     * subscription throws IllegalArgumentException here.
     */
    private void applyInfoText(DiscountCalculator calculator) {
        infoTextView.setVisibility(View.VISIBLE);
        String info = getContext().getString(UIUtils.convertToInfoText(calculator.current),
                calculator.config.skuDetails.getPrice());
        infoTextView.setText(info);
    }

    public SubscriptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscriptionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SubscriptionButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
