/*
 * Binds the views of the fragment_challenges layout into one object with typed fields, so callers
 * reach the app bar, header card and motion layout, both close buttons, three recycler lists, the
 * section tabs, the divider and the toolbar shadow without their own lookups. A binding comes
 * either from an inflate method, which inflates the layout and hands the new root to bind, or from
 * bind on a root that is already inflated. bind looks up every required id in a fixed order and
 * throws on the first one absent. As a result, any binding it returns has all its fields non-null.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps only view references and no other state; each call to bind builds a new instance, so two
 * bindings over one root point at the same views.
 */
public final class FragmentChallengesBinding implements ViewBinding {
  /**
   * Also what getRoot returns; bind casts the passed root to CoordinatorLayout, so a layout whose
   * top view is of another type fails there with a ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout headerCard;

  @NonNull
  public final MotionLayout headerMotion;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final ImageButton ibtCloseCollapsed;

  @NonNull
  public final RecyclerView rvChallenges;

  @NonNull
  public final RecyclerView rvPrograms;

  @NonNull
  public final RecyclerView rvTop10;

  @NonNull
  public final TabLayout tlSections;

  @NonNull
  public final View toolbarShadow;

  /**
   * Does no checks of its own; the non-null guarantee comes from bind, so a direct caller must
   * pass views that really exist.
   */
  public FragmentChallengesBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull View divider, @NonNull FrameLayout headerCard, @NonNull MotionLayout headerMotion,
      @NonNull TextView headerTitle, @NonNull ImageButton ibtClose,
      @NonNull ImageButton ibtCloseCollapsed, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivImageBack, @NonNull AppCompatImageView ivImageLeft,
      @NonNull RecyclerView rvChallenges, @NonNull RecyclerView rvPrograms,
      @NonNull RecyclerView rvTop10, @NonNull TabLayout tlSections, @NonNull Toolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView tvSectionsTitle,
      @NonNull TextView tvTop10Title) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.headerCard = headerCard;
    this.headerMotion = headerMotion;
    this.ibtClose = ibtClose;
    this.ibtCloseCollapsed = ibtCloseCollapsed;
    this.rvChallenges = rvChallenges;
    this.rvPrograms = rvPrograms;
    this.rvTop10 = rvTop10;
    this.tlSections = tlSections;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. With attachToRoot
    // false, the call returns the inflated root rather than parent, and that root is what bind
    // must receive.
    View root = inflater.inflate(R.layout.fragment_challenges, parent, false);
    // The root is added by hand only after inflating; in this case parent must be non-null for
    // addView to be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing view throws only once the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChallengesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first miss, so views after it are never searched.
    // findViewById checks rootView and all its descendants, so views nested in the app bar or
    // motion layout are found too. Each cast fails with a ClassCastException if the id names a
    // view of another type.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerCard;
      FrameLayout headerCard = (FrameLayout) rootView.findViewById(id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.headerMotion;
      MotionLayout headerMotion = (MotionLayout) rootView.findViewById(id);
      if (headerMotion == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      ImageButton ibtClose = (ImageButton) rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ibtCloseCollapsed;
      ImageButton ibtCloseCollapsed = (ImageButton) rootView.findViewById(id);
      if (ibtCloseCollapsed == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageBack;
      AppCompatImageView ivImageBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivImageBack == null) {
        break missingId;
      }

      id = R.id.ivImageLeft;
      AppCompatImageView ivImageLeft = (AppCompatImageView) rootView.findViewById(id);
      if (ivImageLeft == null) {
        break missingId;
      }

      id = R.id.rvChallenges;
      RecyclerView rvChallenges = (RecyclerView) rootView.findViewById(id);
      if (rvChallenges == null) {
        break missingId;
      }

      id = R.id.rvPrograms;
      RecyclerView rvPrograms = (RecyclerView) rootView.findViewById(id);
      if (rvPrograms == null) {
        break missingId;
      }

      id = R.id.rvTop10;
      RecyclerView rvTop10 = (RecyclerView) rootView.findViewById(id);
      if (rvTop10 == null) {
        break missingId;
      }

      id = R.id.tlSections;
      TabLayout tlSections = (TabLayout) rootView.findViewById(id);
      if (tlSections == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarShadow;
      View toolbarShadow = rootView.findViewById(id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tvSectionsTitle;
      TextView tvSectionsTitle = (TextView) rootView.findViewById(id);
      if (tvSectionsTitle == null) {
        break missingId;
      }

      id = R.id.tvTop10Title;
      TextView tvTop10Title = (TextView) rootView.findViewById(id);
      if (tvTop10Title == null) {
        break missingId;
      }

      // Reached only when all 19 lookups found a view; rootView itself is cast here, after every
      // lookup.
      return new FragmentChallengesBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, divider, headerCard, headerMotion, headerTitle, ibtClose,
          ibtCloseCollapsed, ivImage, ivImageBack, ivImageLeft, rvChallenges, rvPrograms, rvTop10,
          tlSections, toolbar, toolbarShadow, tvSectionsTitle, tvTop10Title);
    }
    // id still holds the last id tried, which is the missing one. For example, a layout without
    // ibtCloseCollapsed stops at the eighth lookup, and the message ends in that resource's name,
    // of the form package:id/ibtCloseCollapsed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
