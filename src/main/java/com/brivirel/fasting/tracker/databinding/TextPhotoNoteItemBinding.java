/*
 * Binds the text-and-photo note item layout: a ConstraintLayout root holding an add-photo
 * TextView, a note EditText, a photos RecyclerView and a title TextView. Both inflate variants
 * create the hierarchy and pass its root to bind. bind checks the four children in a fixed order
 * and either builds the binding or throws for the first one that is absent.
 */
package com.brivirel.fasting.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dailyburn.fasting.tracker.R;

public final class TextPhotoNoteItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddPhoto;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final RecyclerView rvPhotos;

  public TextPhotoNoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddPhoto, @NonNull EditText etNote, @NonNull RecyclerView rvPhotos,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.etNote = etNote;
    this.rvPhotos = rvPhotos;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPhotoNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPhotoNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_photo_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPhotoNoteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, after a break, id still holds the view that
      // was missing. For example, if btnAddPhoto is found but etNote is not, the message is built
      // from R.id.etNote and rvPhotos and tvTitle are never looked up.
      id = R.id.btnAddPhoto;
      TextView btnAddPhoto = rootView.findViewById(id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = rootView.findViewById(id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new TextPhotoNoteItemBinding((ConstraintLayout) rootView, btnAddPhoto, etNote, rvPhotos,
          tvTitle);
    }
    // getResourceName turns the integer id into its full resource name, so the message shows the
    // readable view id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
