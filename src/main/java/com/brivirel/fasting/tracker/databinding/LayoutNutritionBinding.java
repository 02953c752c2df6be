/*
 * Binds the nutrition section's views into one object, including a nested binding for the
 * substitutes view. inflate always puts the layout's contents into a required parent and binds
 * that parent, so the binding's root is the caller's container. bind looks up eleven required
 * views in a fixed order and throws on the first one missing. The binding stores six of them in
 * public fields.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public final class LayoutNutritionBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind. After inflate this is the parent container, not a
     * view from the layout.
     */
    public final View rootView;

    public final TextView bmiText;

    public final TextView descriptionText;

    public final RecyclerView mealsRecyclerView;

    public final TextView readMoreText;

    public final NutritionSubsViewBinding subsView;

    public final TabLayout tabLayout;

    public LayoutNutritionBinding(View rootView, AppCompatImageView flowerImage, AppCompatImageView image, AppCompatImageView lineImage, RecyclerView mealsRecyclerView, NutritionSubsViewBinding subsView, TabLayout tabLayout, TextView bmiText, TextView descriptionText, TextView mealsSuggestionsText, TextView nutritionText, TextView readMoreText) {
        this.rootView = rootView;
        this.mealsRecyclerView = mealsRecyclerView;
        this.subsView = subsView;
        this.tabLayout = tabLayout;
        this.bmiText = bmiText;
        this.descriptionText = descriptionText;
        this.readMoreText = readMoreText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * parent is checked for null first, so the failure names the parameter instead of surfacing
     * inside the inflater.
     */
    public static LayoutNutritionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated contents to a non-null parent, so no
        // separate addView is needed and the return value is not used.
        inflater.inflate(R.layout.layout_nutrition, parent);
        // Binding parent means every lookup below searches the whole container, including any
        // views it held before inflation.
        return bind(parent);
    }

    public static LayoutNutritionBinding bind(View rootView) {
        // id tracks the lookup in progress. If, say, rvMeals is absent after the three images are
        // found, the exception names R.id.rvMeals.
        int id = R.id.ivFlower;
        AppCompatImageView flowerImage = (AppCompatImageView) rootView.findViewById(id);
        if (flowerImage != null) {
            id = R.id.ivImage;
            AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
            if (image != null) {
                id = R.id.ivLine;
                AppCompatImageView lineImage = (AppCompatImageView) rootView.findViewById(id);
                if (lineImage != null) {
                    id = R.id.rvMeals;
                    RecyclerView mealsRecyclerView = (RecyclerView) rootView.findViewById(id);
                    if (mealsRecyclerView != null) {
                        id = R.id.subsView;
                        View subsView = rootView.findViewById(id);
                        if (subsView != null) {
                            // The nested binding is built as soon as subsView is found, before the
                            // remaining lookups, so its own checks run first.
                            NutritionSubsViewBinding subsViewBinding = NutritionSubsViewBinding.bind(subsView);
                            id = R.id.tabLayout;
                            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
                            if (tabLayout != null) {
                                id = R.id.tvBMI;
                                TextView bmiText = (TextView) rootView.findViewById(id);
                                if (bmiText != null) {
                                    id = R.id.tvDescr;
                                    TextView descriptionText = (TextView) rootView.findViewById(id);
                                    if (descriptionText != null) {
                                        id = R.id.tvMealsSuggs;
                                        TextView mealsSuggestionsText = (TextView) rootView.findViewById(id);
                                        if (mealsSuggestionsText != null) {
                                            id = R.id.tvNutrition;
                                            TextView nutritionText = (TextView) rootView.findViewById(id);
                                            if (nutritionText != null) {
                                                id = R.id.tvReadMore;
                                                TextView readMoreText = (TextView) rootView.findViewById(id);
                                                if (readMoreText != null) {
                                                    return new LayoutNutritionBinding(rootView, flowerImage, image, lineImage, mealsRecyclerView, subsViewBinding, tabLayout, bmiText, descriptionText, mealsSuggestionsText, nutritionText, readMoreText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the message carries the resource name of the
        // last id assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
