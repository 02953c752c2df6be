/*
 * Binds the views of the fragment_note layout, exposing the app bar, a bottom button frame, a
 * delete button, an image flagged ivPrem, a journal list and the toolbar as fields. bind also
 * requires a collapsing toolbar layout, a header image and a subtitle text to exist. A binding
 * comes from inflate, which builds the layout and passes its root on, or from bind on an existing
 * root. bind checks nine ids in order and throws on the first absent one.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout bottomButtonFrame;

  @NonNull
  public final ImageButton ibtDelete;

  @NonNull
  public final ImageView ivPrem;

  @NonNull
  public final RecyclerView rvJournal;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Trusts its arguments as given; only bind makes sure each one exists, so direct construction
   * must keep that rule.
   */
  public FragmentNoteBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout bottomButtonFrame, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageButton ibtDelete, @NonNull ImageView ivHeader, @NonNull ImageView ivPrem,
      @NonNull RecyclerView rvJournal, @NonNull Toolbar toolbar, @NonNull TextView tvSubtitle) {
    this.root = root;
    this.appBar = appBar;
    this.bottomButtonFrame = bottomButtonFrame;
    this.ibtDelete = ibtDelete;
    this.ivPrem = ivPrem;
    this.rvJournal = rvJournal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent until the
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned and bound. When
    // attachToParent is true, parent must be non-null, and the root is added before bind runs.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order here decides which id is reported when several views are missing. For example,
    // with both ivHeader and tvSubtitle gone, only ivHeader is named, because the search stops at
    // the fifth lookup.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomButtonFrame;
      FrameLayout bottomButtonFrame = (FrameLayout) rootView.findViewById(id);
      if (bottomButtonFrame == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ibtDelete;
      ImageButton ibtDelete = (ImageButton) rootView.findViewById(id);
      if (ibtDelete == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = (ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivPrem;
      ImageView ivPrem = (ImageView) rootView.findViewById(id);
      if (ivPrem == null) {
        break missingId;
      }

      id = R.id.rvJournal;
      RecyclerView rvJournal = (RecyclerView) rootView.findViewById(id);
      if (rvJournal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root itself must be a CoordinatorLayout
      // or this cast throws a ClassCastException.
      return new FragmentNoteBinding((CoordinatorLayout) rootView, appBar, bottomButtonFrame,
          collapsingToolbarLayout, ibtDelete, ivHeader, ivPrem, rvJournal, toolbar, tvSubtitle);
    }
    // Turns the int in id into a readable name of the form package:id/entry, so the message points
    // at the layout's missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
