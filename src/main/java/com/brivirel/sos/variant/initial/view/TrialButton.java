/*
 * A button with two looks, chosen in apply. The trial look has an uppercase title and a
 * left-to-right three-color gradient. The subscription look has a price subtitle and a solid
 * rounded background. apply picks the subscription look only when a DiscountCalculator is given
 * and its config marks the trial as used; otherwise the trial look is shown. Both looks restyle
 * the same title and contentView, change the title height and call requestLayout so the new height
 * takes effect.
 */
package com.brivirel.sos.variant.initial.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dailyburn.fasting.tracker.R;

import app.offer.initial.model.Spec;
import app.offer.pricing.DiscountCalculator;

/**
 * Shows Continue or Subscription button
 */
public class TrialButton extends FrameLayout {

    private View contentView;
    private TextView title;
    private TextView subtitle;


    public TrialButton(Context context) {
        super(context);
        init();

    }



    public void init() {
        View.inflate(getContext(), R.layout.sos_variant_trial_button, this);
        contentView = findViewById(R.id.contentView);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
    }

    /**
     * subtitle is made visible even when showCost is false, in which case it keeps whatever text
     * it had before.
     */
    private void applySubscriptionAppearance(Spec button, DiscountCalculator calculator, boolean showCost) {
        subtitle.setVisibility(View.VISIBLE);
        if (showCost) {
            subtitle.setText(calculator.config.skuDetails.getPrice());
        }

        // The title string id comes from UIUtils for the calculator's subscription, so periods or
        // month counts it cannot map throw IllegalArgumentException.
        title.setText(UIUtils.convertToButtonTitle(calculator.current));
        title.setAllCaps(false);
        title.setTextAppearance(R.style.Sos_Initial_SubscriptionButton_Title);
        // The height is written into the existing LayoutParams object and takes effect through the
        // requestLayout call at the end.
        ViewGroup.LayoutParams params = title.getLayoutParams();
        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.sos_initial_subscription_button_title_text_height);
        Resources resources = getContext().getResources();
        float r = resources.getDimension(R.dimen.sos_initial_button_radius);
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        Paint paint = shapeDrawable.getPaint();
        // button.bottom is read as a color resource id for the solid fill.
        paint.setColor(getContext().getColor(button.bottom));
        contentView.setBackground(shapeDrawable);
        requestLayout();
    }

    private void applyTrialAppearance(Spec button) {
        subtitle.setVisibility(View.GONE);
        // A null or empty label falls back to the shared continue string.
        if (TextUtils.isEmpty(button.label)) {
            title.setText(getContext().getString(R.string.sos_continue));
        } else {
            title.setText(button.label);
        }
        title.setAllCaps(true);
        title.setTextAppearance(R.style.Sos_Initial_TrialButton);
        ViewGroup.LayoutParams params = title.getLayoutParams();
        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.sos_initial_trial_button_text_height);
        // button.left, top and right are color resource ids placed left to right in that order, so
        // top becomes the middle color stop.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getContext().getColor(button.left),
                        getContext().getColor(button.top),
                        getContext().getColor(button.right)});
        // Uses the same radius dimension as the subscription look, so switching between the two
        // looks keeps the corner shape.
        gd.setCornerRadius(getContext().getResources().getDimension(R.dimen.sos_initial_button_radius));
        contentView.setBackground(gd);
        requestLayout();
    }


    /**
     * Shorthand that never shows the cost in the subscription look.
     */
    public void apply(Spec button, DiscountCalculator current) {
        apply(button, current, false);
    }

    public void apply(Spec button, DiscountCalculator current, boolean showCost) {
        // Without a calculator there is no trialUsed flag to read, so the trial look is used.
        // button must be non-null in every path, since both looks read its fields.
        if (current != null) {
            final boolean subs = current.config.trialUsed;
            if (subs) {
                applySubscriptionAppearance(button, current, showCost);
            } else {
                applyTrialAppearance(button);
            }
        } else {
            applyTrialAppearance(button);
        }
    }


    public TrialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TrialButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
