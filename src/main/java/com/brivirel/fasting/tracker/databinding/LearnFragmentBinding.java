/*
 * Binds the learn screen, rooted in a CoordinatorLayout, to typed references for its collapsing
 * app bar, scroll view, articles list, period tabs and pager, and the nutrition card. inflate
 * creates the tree and passes its root to bind. bind checks twelve required views in a fixed order
 * and builds the nested nutrition card binding along the way. The first missing view ends the
 * chain with an exception naming it.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivirel.fasting.tracker.widget.CollapsingAppBarLayout;
import com.brivirel.fasting.tracker.widget.SavedStateNestedScrollView;
import com.dailyburn.fasting.tracker.R;
import com.google.android.material.tabs.TabLayout;

public final class LearnFragmentBinding implements ViewBinding {
    public final CollapsingAppBarLayout appBarLayout;

    public final RecyclerView articlesRecyclerView;

    public final SavedStateNestedScrollView nestedScrollView;

    /**
     * Nested binding for the included nutrition card, created by LearnNutritionCardBinding.bind
     * during this class's bind.
     */
    public final LearnNutritionCardBinding nutritionCard;

    public final ViewPager2 periodsPager;

    public final TabLayout periodsTabLayout;

    public final CoordinatorLayout rootView;

    /**
     * bind passes the root CoordinatorLayout as both rootView and coordinatorLayout.
     */
    public LearnFragmentBinding(CoordinatorLayout rootView, CollapsingAppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, View divider, LinearLayout linearContent, SavedStateNestedScrollView nestedScrollView, LearnNutritionCardBinding nutritionCard, View nutritionDivider, RecyclerView articlesRecyclerView, TabLayout periodsTabLayout, TextView articlesTitleText, TextView nutritionTitleText, TextView periodsTitleText, ViewPager2 periodsPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.nestedScrollView = nestedScrollView;
        this.nutritionCard = nutritionCard;
        this.articlesRecyclerView = articlesRecyclerView;
        this.periodsTabLayout = periodsTabLayout;
        this.periodsPager = periodsPager;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LearnFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LearnFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the CoordinatorLayout root is returned and bound; parent only
        // provides layout params.
        View root = inflater.inflate(R.layout.learn_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LearnFragmentBinding bind(View rootView) {
        // id is reassigned before each lookup. For example, if the app bar, divider and
        // linearContent are found but nestedScroll is not, the throw reports R.id.nestedScroll.
        int id = R.id.collapsingAppBarLayout;
        CollapsingAppBarLayout appBarLayout = (CollapsingAppBarLayout) rootView.findViewById(id);
        if (appBarLayout != null) {
            // The root must be a CoordinatorLayout or this cast throws ClassCastException before
            // any further lookup.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider != null) {
                id = R.id.linearContent;
                LinearLayout linearContent = (LinearLayout) rootView.findViewById(id);
                if (linearContent != null) {
                    id = R.id.nestedScroll;
                    SavedStateNestedScrollView nestedScrollView = (SavedStateNestedScrollView) rootView.findViewById(id);
                    if (nestedScrollView != null) {
                        id = R.id.nutritionCard;
                        View nutritionCard = rootView.findViewById(id);
                        if (nutritionCard != null) {
                            // The nested bind runs its own lookups on the card and throws with its
                            // own message. A card missing btnDetails is therefore reported as
                            // btnDetails, not nutritionCard. The view with this id must also be a
                            // MaterialCardView to pass that bind's cast.
                            LearnNutritionCardBinding nutritionCardBinding = LearnNutritionCardBinding.bind(nutritionCard);
                            id = R.id.nutritionDivider;
                            View nutritionDivider = rootView.findViewById(id);
                            if (nutritionDivider != null) {
                                id = R.id.rvLearn;
                                RecyclerView articlesRecyclerView = (RecyclerView) rootView.findViewById(id);
                                if (articlesRecyclerView != null) {
                                    id = R.id.tlPeriods;
                                    TabLayout periodsTabLayout = (TabLayout) rootView.findViewById(id);
                                    if (periodsTabLayout != null) {
                                        id = R.id.tvArticlesTitle;
                                        TextView articlesTitleText = (TextView) rootView.findViewById(id);
                                        if (articlesTitleText != null) {
                                            id = R.id.tvNutritionTitle;
                                            TextView nutritionTitleText = (TextView) rootView.findViewById(id);
                                            if (nutritionTitleText != null) {
                                                id = R.id.tvPeriodsTitle;
                                                TextView periodsTitleText = (TextView) rootView.findViewById(id);
                                                if (periodsTitleText != null) {
                                                    id = R.id.vpPeriods;
                                                    ViewPager2 periodsPager = (ViewPager2) rootView.findViewById(id);
                                                    if (periodsPager != null) {
                                                        return new LearnFragmentBinding(coordinatorLayout, appBarLayout, coordinatorLayout, divider, linearContent, nestedScrollView, nutritionCardBinding, nutritionDivider, articlesRecyclerView, periodsTabLayout, articlesTitleText, nutritionTitleText, periodsTitleText, periodsPager);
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
        }
        // Only reached when a lookup here returned null. The nested card's failures throw from its
        // own bind and never reach this line.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
