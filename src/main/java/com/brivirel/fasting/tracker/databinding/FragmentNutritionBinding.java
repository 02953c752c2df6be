/*
 * Binds the views of the fragment_nutrition layout, exposing the app bar, a close image, a meal
 * list, tabs, BMI, description and read-more texts, and a nested binding for an included
 * subscription view. bind also requires the collapsing toolbar, content and header containers,
 * three decorative images, a scroll view and two more texts. A binding comes either from inflate,
 * which builds the layout and passes its root on, or from bind on an existing root. bind checks
 * each id in a fixed order and throws on the first one absent. The nested binding is built partway
 * through that order.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentNutritionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView ibtClose;

  @NonNull
  public final RecyclerView rvMeals;

  /**
   * Holds a nested binding, not a plain view; bind builds it by calling
   * NutritionSubsViewBinding.bind on the view found under subsView, so the included views are
   * reached through it.
   */
  @NonNull
  public final NutritionSubsViewBinding subsView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBMI;

  @NonNull
  public final TextView tvDescr;

  @NonNull
  public final TextView tvReadMore;

  /**
   * Keeps what it is given with no checks; bind supplies the guarantee that every view here
   * exists.
   */
  public FragmentNutritionBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView ibtClose,
      @NonNull AppCompatImageView ivFlower, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivLine, @NonNull RecyclerView rvMeals,
      @NonNull NestedScrollView scrollView, @NonNull NutritionSubsViewBinding subsView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvBMI,
      @NonNull TextView tvDescr, @NonNull TextView tvMealsSuggs, @NonNull TextView tvNutrition,
      @NonNull TextView tvReadMore) {
    this.root = root;
    this.appBar = appBar;
    this.ibtClose = ibtClose;
    this.rvMeals = rvMeals;
    this.subsView = subsView;
    this.tabLayout = tabLayout;
    this.tvBMI = tvBMI;
    this.tvDescr = tvDescr;
    this.tvReadMore = tvReadMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNutritionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build the root's layout params; with attachToRoot
    // false, the return value is the inflated root that bind expects.
    View root = inflater.inflate(R.layout.fragment_nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Seventeen lookups run in this order and stop at the first miss. Each cast throws a
    // ClassCastException if the id names a view of another type; ibtClose, for example, must be an
    // AppCompatImageView.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The app's R gives the id that the perf library's R held under this name. The lookup matches
      // whatever int that field holds, and a miss is reported under that resource's name.
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      AppCompatImageView ibtClose = (AppCompatImageView) rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ivFlower;
      AppCompatImageView ivFlower = (AppCompatImageView) rootView.findViewById(id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLine;
      AppCompatImageView ivLine = (AppCompatImageView) rootView.findViewById(id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rvMeals;
      RecyclerView rvMeals = (RecyclerView) rootView.findViewById(id);
      if (rvMeals == null) {
        break missingId;
      }

      // Like content above, this id comes from the app's R, so the layout's
      // scrollView must carry that same int value.
      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subsView;
      // Found as a plain View first, so a missing include is reported under the subsView id like
      // any other view.
      View subsView = rootView.findViewById(id);
      if (subsView == null) {
        break missingId;
      }
      // Runs before tabLayout and the lookups after it, so the nested binding is built even when a
      // view further down is missing and this bind then throws.
      NutritionSubsViewBinding binding_subsView = NutritionSubsViewBinding.bind(subsView);

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBMI;
      TextView tvBMI = (TextView) rootView.findViewById(id);
      if (tvBMI == null) {
        break missingId;
      }

      id = R.id.tvDescr;
      TextView tvDescr = (TextView) rootView.findViewById(id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tvMealsSuggs;
      TextView tvMealsSuggs = (TextView) rootView.findViewById(id);
      if (tvMealsSuggs == null) {
        break missingId;
      }

      id = R.id.tvNutrition;
      TextView tvNutrition = (TextView) rootView.findViewById(id);
      if (tvNutrition == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      TextView tvReadMore = (TextView) rootView.findViewById(id);
      if (tvReadMore == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root must be a CoordinatorLayout or this
      // cast throws a ClassCastException.
      return new FragmentNutritionBinding((CoordinatorLayout) rootView, appBar, collapsingToolbarLayout,
          content, header, ibtClose, ivFlower, ivImage, ivLine, rvMeals, scrollView,
          binding_subsView, tabLayout, toolbar, tvBMI, tvDescr, tvMealsSuggs, tvNutrition,
          tvReadMore);
    }
    // id still holds the failed lookup's id. For example, a layout lacking only tvReadMore gets
    // past 16 lookups, and the message ends in that resource's name, of the form
    // package:id/tvReadMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
