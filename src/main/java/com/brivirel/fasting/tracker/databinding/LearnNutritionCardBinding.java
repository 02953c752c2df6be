/*
 * Binds the nutrition card, a MaterialCardView holding a details button, a content
 * ConstraintLayout, a period image, and name and description texts. bind checks these five
 * children in order and either builds the binding or throws naming the first missing one.
 * LearnFragmentBinding also calls it to bind the card included in the learn screen.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.card.MaterialCardView;

public final class LearnNutritionCardBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public LearnNutritionCardBinding(MaterialCardView rootView, TextView detailsButton, ConstraintLayout content, AppCompatImageView periodImage, TextView nameText, TextView smallDescrText) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LearnNutritionCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LearnNutritionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached while inflating, so bind receives the card root; attaching happens
        // afterwards only on request.
        View root = inflater.inflate(R.layout.learn_nutrition_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LearnNutritionCardBinding bind(View rootView) {
        int id = R.id.btnDetails;
        // If btnDetails is missing, id still holds R.id.btnDetails and the exception names it.
        // Each later step updates id the same way.
        TextView detailsButton = (TextView) rootView.findViewById(id);
        if (detailsButton != null) {
            // This id constant comes from the app's R class. The lookup
            // works only if it matches the id the layout gives content.
            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
            if (content != null) {
                id = R.id.ivPeriodImage;
                AppCompatImageView periodImage = (AppCompatImageView) rootView.findViewById(id);
                if (periodImage != null) {
                    id = R.id.tvName;
                    TextView nameText = (TextView) rootView.findViewById(id);
                    if (nameText != null) {
                        id = R.id.tvSmallDescr;
                        TextView smallDescrText = (TextView) rootView.findViewById(id);
                        if (smallDescrText != null) {
                            // The root must be a MaterialCardView or this cast throws
                            // ClassCastException; only the root is kept as a field.
                            return new LearnNutritionCardBinding((MaterialCardView) rootView, detailsButton, content, periodImage, nameText, smallDescrText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
