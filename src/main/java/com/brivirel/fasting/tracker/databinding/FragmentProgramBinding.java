/*
 * Holds typed references to the views of the fragment_program layout, built by inflating the
 * layout and then checking every required id. inflate creates the root without attaching it unless
 * asked, then delegates to bind. bind walks the ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. When every lookup succeeds, bind passes
 * all the views to the constructor, which keeps the fourteen that callers can reach as final
 * fields. getRoot returns the CoordinatorLayout root.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * Fields are final and set only by the constructor, so an instance always refers to the views of
 * the single layout it was bound to.
 */
public final class FragmentProgramBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final Button btnGiveUp;

  /**
   * Typed as plain View, so the element with this id may be any kind of view; callers that need
   * button or text behaviour must cast it themselves.
   */
  @NonNull
  public final View btnJoin;

  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RecyclerView rvProgram;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescr;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToolbarName;

  /**
   * collapsingContent, divider, llScroll and nestedScroll are taken but not stored. bind
   * still requires all of them to be present.
   */
  public FragmentProgramBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomView,
      @NonNull Button btnGiveUp, @NonNull View btnJoin,
      @NonNull ConstraintLayout collapsingContent,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View divider,
      @NonNull ImageButton ibtClose, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout llScroll, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView rvProgram, @NonNull Toolbar toolbar, @NonNull TextView tvDescr,
      @NonNull TextView tvJoin, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvToolbarName) {
    // Fields are assigned straight from the arguments with no null checks of their own; the
    // non-null guarantee comes from bind.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomView = bottomView;
    this.btnGiveUp = btnGiveUp;
    this.btnJoin = btnJoin;
    this.ibtClose = ibtClose;
    this.ivIcon = ivIcon;
    this.rvProgram = rvProgram;
    this.toolbar = toolbar;
    this.tvDescr = tvDescr;
    this.tvJoin = tvJoin;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvToolbarName = tvToolbarName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same object as the rootView passed to bind, so it is the view to hand back from the
    // fragment.
    return rootView;
  }

  @NonNull
  public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only shapes the root's layout params,
    // and attaching, if asked for, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_program, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the root whether or not it was attached, so a missing view fails after the
    // root may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProgramBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in the listed order and the first absent id ends the block; for example, if only
    // nestedScroll is missing, every earlier lookup succeeds and id is R.id.nestedScroll at the
    // break.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = (ConstraintLayout) rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnGiveUp;
      Button btnGiveUp = (Button) rootView.findViewById(id);
      if (btnGiveUp == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      // No cast is applied, so only presence is checked here, not type; the same holds for divider
      // below.
      View btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.collapsingContent;
      ConstraintLayout collapsingContent = (ConstraintLayout) rootView.findViewById(id);
      if (collapsingContent == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is looked up only to enforce its presence; the constructor does not keep it.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ibtClose;
      ImageButton ibtClose = (ImageButton) rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llScroll;
      LinearLayout llScroll = (LinearLayout) rootView.findViewById(id);
      if (llScroll == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = (NestedScrollView) rootView.findViewById(id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rvProgram;
      RecyclerView rvProgram = (RecyclerView) rootView.findViewById(id);
      if (rvProgram == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescr;
      TextView tvDescr = (TextView) rootView.findViewById(id);
      if (tvDescr == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = (TextView) rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvToolbarName;
      TextView tvToolbarName = (TextView) rootView.findViewById(id);
      if (tvToolbarName == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout happens only after every id was found, so a root of
      // another type surfaces as ClassCastException at this point.
      return new FragmentProgramBinding((CoordinatorLayout) rootView, appBarLayout, bottomView,
          btnGiveUp, btnJoin, collapsingContent, collapsingToolbarLayout, divider, ibtClose, ivIcon,
          llScroll, nestedScroll, rvProgram, toolbar, tvDescr, tvJoin, tvName, tvTime,
          tvToolbarName);
    }
    // Resolves the failing id to its resource name so the exception text ends in e.g.
    // id/nestedScroll; if the id had no resource entry, getResourceName would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
